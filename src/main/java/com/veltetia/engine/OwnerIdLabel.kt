/*
 * Turns a vehicle into its id as text, or "none" when the id is null.
 */
package com.veltetia.engine

import unnamed.Vehicle

private object OwnerIdLabel : Function1<Vehicle, CharSequence> {
    override fun invoke(vehicle: Vehicle): CharSequence {
        return vehicle.id?.toString() ?: "none"
    }
}
