/*
 * Wraps a single string in a SelectBase, so plain text can be used where that type is expected.
 */
package com.dorbeno.stjia.core.mvp.model;

import com.dorbeno.stjia.widget.adapter.baseadapter.SelectBase;

public class MyString extends SelectBase {
    public String value;

    public MyString() {
    }

    public MyString(String object) {
        super();
        this.value = object;
    }
}
