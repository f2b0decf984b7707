/*
 * Adds a replaceable list of TurnEntity values to the base component and provides an empty
 * srDispatchDraw, so instances draw nothing in either mode unless a subclass overrides it.
 */
package com.ads.srmodule.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ads.srmodule.entity.TurnEntity;

import java.util.ArrayList;
import java.util.List;

public class BaseTurnSRComponent extends BaseSRComponent {

    private List<TurnEntity> turnEntities  = new ArrayList<>();
    public BaseTurnSRComponent(Context context) {
        super(context);
    }

    public BaseTurnSRComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTurnSRComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<TurnEntity> getTurnEntities() {
        return turnEntities;
    }

    /**
     * The held list is replaced by the passed reference itself, so later changes to that list show
     * through getTurnEntities.
     */
    public void setTurnEntities(List<TurnEntity> turnEntities) {
        this.turnEntities = turnEntities;
    }

    @Override
    public void srDispatchDraw(Canvas canvas, int width, int height) {

    }
}
