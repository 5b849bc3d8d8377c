package com.qq.e.comm.pi;

/** Stand-in for GDT's AdData: what a loaded native express ad holds. */
public interface AdData {
    int getECPM();

    String getECPMLevel();

    int getAdPatternType();

    String getTitle();

    String getDesc();
}
