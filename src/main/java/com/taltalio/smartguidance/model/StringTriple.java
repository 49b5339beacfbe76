/*
 * Holds three strings in public final fields, fixed at construction; nulls are stored as given.
 */
package com.taltalio.smartguidance.model;

/**
 * String三元组
 */
public class StringTriple {

    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
