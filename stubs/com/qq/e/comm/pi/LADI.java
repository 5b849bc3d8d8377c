package com.qq.e.comm.pi;

import java.util.Map;

/** Stand-in for GDT's LADI: an ad's extra information. */
public interface LADI {
    Map<String, Object> getExtraInfo();
}
