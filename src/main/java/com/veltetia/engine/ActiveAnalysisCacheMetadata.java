/*
 * Holds a video path, a driving model and the vehicle, lane and plate metadata as one immutable
 * value. The constructor, copy and copyWithDefaults are the only ways to build an instance, and
 * copyWithDefaults ends in copy, so every route passes the same five non-null checks. Equality
 * compares all five fields, and the hash combines the same five, so two instances built from equal
 * parts are interchangeable as keys in hashed collections.
 */
package com.veltetia.engine;

import unnamed.DrivingModel;
import unnamed.LaneSource;
import org.jetbrains.annotations.Nullable;
import androidx.annotation.NonNull;
import unnamed.PlateFrameMetadata;
import unnamed.VehicleFrameMetadata;
import kotlin.jvm.internal.Intrinsics;

final class ActiveAnalysisCacheMetadata {
    @NonNull
    private final String videoPath;

    @NonNull
    private final DrivingModel drivingModel;

    @NonNull
    private final VehicleFrameMetadata vehicle;

    @NonNull
    private final LaneSource lane;

    @NonNull
    private final PlateFrameMetadata plate;

    /**
     * Every argument is checked before any field is assigned, so a null argument throws and no
     * partly filled instance is ever created.
     */
    public ActiveAnalysisCacheMetadata(@NonNull String videoPath, @NonNull DrivingModel drivingModel, @NonNull VehicleFrameMetadata vehicle, @NonNull LaneSource lane, @NonNull PlateFrameMetadata plate) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        Intrinsics.checkNotNullParameter(drivingModel, "drivingModel");
        Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        Intrinsics.checkNotNullParameter(lane, "lane");
        Intrinsics.checkNotNullParameter(plate, "plate");
        this.videoPath = videoPath;
        this.drivingModel = drivingModel;
        this.vehicle = vehicle;
        this.lane = lane;
        this.plate = plate;
    }

    // Each field whose bit is set in mask keeps the value of the given instance.
    public static ActiveAnalysisCacheMetadata copyWithDefaults(ActiveAnalysisCacheMetadata activeAnalysisCacheMetadata, String videoPath, DrivingModel drivingModel, VehicleFrameMetadata vehicleFrameMetadata, LaneSource laneFrameMetadata, PlateFrameMetadata plateFrameMetadata, int mask, Object marker) {
        // For example, mask 30 (bits 2, 4, 8, 16) keeps the model, vehicle, lane and plate, and
        // takes only the path from videoPath. Mask 0 takes every argument. The result still goes through
        // copy, so its argument checks apply.
        return activeAnalysisCacheMetadata.copy((mask & 1) != 0 ? activeAnalysisCacheMetadata.videoPath : videoPath, (mask & 2) != 0 ? activeAnalysisCacheMetadata.drivingModel : drivingModel, (mask & 4) != 0 ? activeAnalysisCacheMetadata.vehicle : vehicleFrameMetadata, (mask & 8) != 0 ? activeAnalysisCacheMetadata.lane : laneFrameMetadata, (mask & 16) != 0 ? activeAnalysisCacheMetadata.plate : plateFrameMetadata);
    }

    @NonNull
    public final String getVideoPath() {
        return this.videoPath;
    }

    @NonNull
    public final DrivingModel getDrivingModel() {
        return this.drivingModel;
    }

    @NonNull
    public final VehicleFrameMetadata getVehicle() {
        return this.vehicle;
    }

    @NonNull
    public final LaneSource getLane() {
        return this.lane;
    }

    @NonNull
    public final PlateFrameMetadata getPlate() {
        return this.plate;
    }

    /**
     * Returns a fresh instance and leaves this one untouched. The null checks run here and again
     * in the constructor, so a null argument fails before construction begins.
     */
    @NonNull
    public final ActiveAnalysisCacheMetadata copy(@NonNull String videoPath, @NonNull DrivingModel drivingModel, @NonNull VehicleFrameMetadata vehicle, @NonNull LaneSource lane, @NonNull PlateFrameMetadata plate) {
        Intrinsics.checkNotNullParameter(videoPath, "videoPath");
        Intrinsics.checkNotNullParameter(drivingModel, "drivingModel");
        Intrinsics.checkNotNullParameter(vehicle, "vehicle");
        Intrinsics.checkNotNullParameter(lane, "lane");
        Intrinsics.checkNotNullParameter(plate, "plate");
        return new ActiveAnalysisCacheMetadata(videoPath, drivingModel, vehicle, lane, plate);
    }

    /**
     * Returns the same field as getDrivingModel. Each of the five $analysis_normalRelease
     * accessors mirrors one plain getter, so they always agree.
     */
    @NonNull
    public final DrivingModel getDrivingModel$analysis_normalRelease() {
        return this.drivingModel;
    }

    @NonNull
    public final LaneSource getLane$analysis_normalRelease() {
        return this.lane;
    }

    @NonNull
    public final PlateFrameMetadata getPlate$analysis_normalRelease() {
        return this.plate;
    }

    @NonNull
    public final VehicleFrameMetadata getVehicle$analysis_normalRelease() {
        return this.vehicle;
    }

    @NonNull
    public final String getVideoPath$analysis_normalRelease() {
        return this.videoPath;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // An instance is equal to itself without any field comparison.
        if (this == other) {
            return true;
        } else if (!(other instanceof ActiveAnalysisCacheMetadata)) {
            return false;
        } else {
            ActiveAnalysisCacheMetadata that = (ActiveAnalysisCacheMetadata)other;
            // Fields are compared in declaration order and the first mismatch returns false.
            // areEqual treats two nulls as equal and otherwise delegates to equals.
            if (!Intrinsics.areEqual(this.videoPath, that.videoPath)) {
                return false;
            } else if (!Intrinsics.areEqual(this.drivingModel, that.drivingModel)) {
                return false;
            } else if (!Intrinsics.areEqual(this.vehicle, that.vehicle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.lane, that.lane)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.plate, that.plate);
            }
        }
    }

    @Override
    public int hashCode() {
        // This is the usual multiply-by-31 combination, with int overflow wrapping silently. If
        // every field hashed to 1: 1 becomes (1*31+1)*31 = 992, then (992+1)*31 = 30783, then
        // (30783+1)*31 = 954304, and adding the plate gives 954305.
        int result = this.videoPath.hashCode();
        result = (result * 31 + this.drivingModel.hashCode()) * 31;
        result = (result + this.vehicle.hashCode()) * 31;
        result = (result + this.lane.hashCode()) * 31;
        return result + this.plate.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        // Each field contributes its own toString, so the text for the nested metadata depends on
        // those types.
        return "ActiveAnalysisCacheMetadata(videoPath=" + this.videoPath + ", drivingModel=" + this.drivingModel + ", vehicle=" + this.vehicle + ", lane=" + this.lane + ", plate=" + this.plate + ")";
    }
}
