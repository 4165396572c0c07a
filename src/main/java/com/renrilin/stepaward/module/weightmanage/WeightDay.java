/*
 * Pairs a date with a weight. The empty constructor lets fastjson build the object and fill it
 * through setters; the other constructor builds it directly.
 */
package com.renrilin.stepaward.module.weightmanage;

/** The weight recorded on a date; stored as JSON by fastjson. */
public class WeightDay {
    private String date;
    private int weight;

    public WeightDay() {
    }

    public WeightDay(String date, int weight) {
        this.date = date;
        this.weight = weight;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
