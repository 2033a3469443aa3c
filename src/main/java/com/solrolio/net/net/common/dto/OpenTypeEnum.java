package com.solrolio.net.net.common.dto;

/**
 * How a scenic spot opens: its own web page, or Google street view.
 */
public enum OpenTypeEnum {
    WEB, GOOGLE
}
