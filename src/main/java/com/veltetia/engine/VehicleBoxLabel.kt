/*
 * Formats a vehicle as its id followed by its box edges, using "none" when the id is null.
 */
package com.veltetia.engine

import unnamed.Vehicle

private object VehicleBoxLabel : Function1<Vehicle, CharSequence> {
    override fun invoke(vehicle: Vehicle): CharSequence {
        val displayId = vehicle.id ?: "none"
        val box = vehicle.box
        // For id 7 and box 10, 20, 30, 40, this yields "id=7,box=10,20,30,40".
        return StringBuilder().append("id=").append(displayId)
            .append(",box=").append(box.left)
            .append(',').append(box.top)
            .append(',').append(box.right)
            .append(',').append(box.bottom).toString()
    }
}
