/*
 * Plain holder for two mutable strings, first and second, with no behavior.
 */
package app.home;

public class StringPair {

    public String first;
    public String second;
}
