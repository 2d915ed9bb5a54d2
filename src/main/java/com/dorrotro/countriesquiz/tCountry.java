/*
 * A plain holder of one country's name and its wrong-answer names, with public fields and no
 * checks.
 */
package com.dorrotro.countriesquiz;

/**
 * A country of the quiz. Quiz.loadCountry fills both fields when the country comes up.
 */
public class tCountry {

    public String name;
    /**
     * Names of neighbouring countries, from which the two wrong answers are drawn.
     */
    public String[] vecinos;

}
