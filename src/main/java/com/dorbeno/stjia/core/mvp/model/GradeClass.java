package com.dorbeno.stjia.core.mvp.model;

/**
 * A grade (type 3) or a class (type 2).
 */
public class GradeClass {
    public int type;
    public int grade_class_id;
    public String grade_class_name;
}
