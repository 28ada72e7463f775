/*
 * Holds a school's id and name, both strings, as a SelectBase item.
 */
package com.dorbeno.stjia.core.mvp.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class School extends SelectBase{
    public String school_id;
    public String school_name;

    /**
     * Prints both fields quoted, as in School{school_id='7', school_name='A'}.
     */
    @Override
    public String toString() {
        return "School{" +
                "school_id='" + school_id + '\'' +
                ", school_name='" + school_name + '\'' +
                '}';
    }
}
