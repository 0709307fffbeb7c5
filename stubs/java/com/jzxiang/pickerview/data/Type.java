/*
 * Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview): what the picker asks for. ALL = date and time.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    ALL
}
