package com.ads.srmodule.utils;

import com.ads.srmodule.entity.RMCEntity;
import com.ads.srmodule.entity.TurnEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Values the SR components derive from the GPS samples (one sample per second).
 */
public class SRUtil {
    /** A run of heading changes in one direction counts as a turn from this many degrees. */
    private static final float MIN_TURN_DEGREES = 30f;
    /** Longest run of samples looked at for one turn. */
    private static final int MAX_TURN_SAMPLES = 10;

    /** Overlays can be animated when there is at least one GPS sample. */
    public static boolean isCanMark(List<RMCEntity> infos) {
        return infos != null && !infos.isEmpty();
    }

    /**
     * Acceleration per sample in m/s^2: the change of speed (km/h) from the previous sample,
     * divided by 3.6. The first sample has 0.
     */
    public static List<Float> getAcceleratedList(List<RMCEntity> infos) {
        List<Float> result = new ArrayList<>();
        if (infos == null) {
            return result;
        }
        for (int i = 0; i < infos.size(); i++) {
            if (i == 0) {
                result.add(0f);
            } else {
                result.add((infos.get(i).getSpeed() - infos.get(i - 1).getSpeed()) / 3.6f);
            }
        }
        return result;
    }

    /**
     * Finds the turns in the headings of rmcEntities and appends them to turnEntities: a run of
     * heading changes in one direction (at most MAX_TURN_SAMPLES long) adding up to at least
     * MIN_TURN_DEGREES. Left turns have negative changes; the mode is the nearest of 45, 90, 180.
     */
    public static void calculateTurn(List<RMCEntity> rmcEntities, List<TurnEntity> turnEntities) {
        if (rmcEntities == null || turnEntities == null) {
            return;
        }
        int i = 1;
        while (i < rmcEntities.size()) {
            float first = headingChange(rmcEntities, i);
            if (first == 0f) {
                i++;
                continue;
            }
            int start = i - 1;
            float sum = 0f;
            int j = i;
            while (j < rmcEntities.size() && j - start <= MAX_TURN_SAMPLES) {
                float d = headingChange(rmcEntities, j);
                if (d == 0f || Math.signum(d) != Math.signum(first)) {
                    break;
                }
                sum += d;
                j++;
            }
            if (Math.abs(sum) >= MIN_TURN_DEGREES) {
                TurnEntity turn = new TurnEntity();
                turn.setStartPosition(start);
                turn.setEndPosition(j - 1);
                turn.setTURN_MODE(turnMode(sum));
                turnEntities.add(turn);
            }
            i = Math.max(j, i + 1);
        }
    }

    /** Heading change from sample index-1 to index, in (-180, 180]. */
    private static float headingChange(List<RMCEntity> list, int index) {
        float d = list.get(index).getAngle() - list.get(index - 1).getAngle();
        while (d > 180f) {
            d -= 360f;
        }
        while (d <= -180f) {
            d += 360f;
        }
        return d;
    }

    private static int turnMode(float sum) {
        float abs = Math.abs(sum);
        boolean left = sum < 0;
        if (abs < 67.5f) {
            return left ? TurnEntity.TURN_LEFT_45 : TurnEntity.TURN_RIGHT_45;
        } else if (abs < 135f) {
            return left ? TurnEntity.TURN_LEFT_90 : TurnEntity.TURN_RIGHT_90;
        }
        return left ? TurnEntity.TURN_LEFT_180 : TurnEntity.TURN_RIGHT_180;
    }
}
