package com.veltetia.vision

/**
 * Class of a detected vehicle. Car, bus and truck are road vehicles (a motorcycle is not, by
 * default); Vehicle and Unknown are the generic classes the trackers let match any label.
 * displayName is the text the overlay shows.
 */
enum class VehicleLabel(val displayName: String) {
    Car("car"),
    Bus("bus"),
    Truck("truck"),
    Motorcycle("motorcycle"),
    Vehicle("vehicle"),
    Unknown("unknown"),
}
