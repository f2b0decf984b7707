package com.ads.srmodule.utils;

import com.ads.srmodule.entity.ProcessTurnEntity;
import com.ads.srmodule.entity.TurnEntity;

/**
 * Where a sample position lies in a turn, for the steering-wheel component.
 */
public class SteeringUtil {

    /**
     * Null when position is outside the turn. In its first half the wheel turns towards the
     * turn (TURN_ON), in the second half it comes back (TURN_BACK); the difference is the turn's
     * angle in degrees (45, 90 or 180).
     */
    public static ProcessTurnEntity filterTurn(TurnEntity entity, int position) {
        if (entity == null || position < entity.getStartPosition() || position > entity.getEndPosition()) {
            return null;
        }
        int middle = (entity.getStartPosition() + entity.getEndPosition()) / 2;
        int type = position <= middle ? ProcessTurnEntity.TURN_ON : ProcessTurnEntity.TURN_BACK;
        return new ProcessTurnEntity(type, entity, turnDegrees(entity.getTURN_MODE()));
    }

    private static int turnDegrees(int mode) {
        switch (mode) {
            case TurnEntity.TURN_LEFT_45:
            case TurnEntity.TURN_RIGHT_45:
                return 45;
            case TurnEntity.TURN_LEFT_90:
            case TurnEntity.TURN_RIGHT_90:
                return 90;
            default:
                return 180;
        }
    }
}
