/*
 * Mutable holder pairing a TurnEntity with a processing state and an integer difference; nothing
 * here checks that the three fields agree with each other.
 */
package com.ads.srmodule.entity;

public class ProcessTurnEntity {
    /**
     * Values for processType; the field starts at 0, which matches neither, until setProcessType
     * or the three-argument constructor assigns it.
     */
    public static final int TURN_ON = 0x01;
    public static final int TURN_BACK = 0x02;


    //转弯的状态
    private int processType = 0;
    //转弯对象
    private TurnEntity turnEntity;
    //转弯的差值
    private int difference = 0;

    /**
     * Leaves turnEntity null and both int fields at 0.
     */
    public ProcessTurnEntity() {
    }

    public int getDifference() {
        return difference;
    }

    public int getProcessType() {
        return processType;
    }

    public TurnEntity getTurnEntity() {
        return turnEntity;
    }

    public void setDifference(int difference) {
        this.difference = difference;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public void setTurnEntity(TurnEntity turnEntity) {
        this.turnEntity = turnEntity;
    }

    @Override
    public String toString() {
        return "ProcessTurnEntity{" +
                "processType=" + processType +
                ", turnEntity=" + turnEntity +
                ", difference=" + difference +
                '}';
    }

    public ProcessTurnEntity(int processType, TurnEntity turnEntity, int difference) {
        this.processType = processType;
        this.turnEntity = turnEntity;
        this.difference = difference;
    }
}
