/*
 * Generic response envelope with a status code that defaults to "200", a success flag, a message
 * and a typed result.
 */
package com.daltarel.h5.javascript;

public class GeneralEntity<T> {

    public String code = "200";
    public boolean success;
    public String message;
    public T result;

    public GeneralEntity() {
    }

    public GeneralEntity(String message) {
        this.message = message;
    }


}
