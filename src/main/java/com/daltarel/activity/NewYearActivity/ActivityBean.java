/*
 * Plain data holder for a price entry with a ticket flag, a numeric type and whether a ticket is
 * used.
 */
package com.daltarel.activity.NewYearActivity;

public class ActivityBean {


    /**
     * Kept as text as given; nothing here parses it.
     */
    private String price;
    private boolean isHavaTicket;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int type;
    /**
     * Starts true for every instance, since neither constructor sets it.
     */
    private boolean useTicket=true;

    public ActivityBean(String price, boolean isHavaTicket) {
        this.price = price;
        this.isHavaTicket = isHavaTicket;
    }

    public ActivityBean(String price, boolean isHavaTicket, int type) {
        this.price = price;
        this.isHavaTicket = isHavaTicket;
        this.type = type;
    }


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isHavaTicket() {
        return isHavaTicket;
    }

    public void setHavaTicket(boolean havaTicket) {
        isHavaTicket = havaTicket;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isUseTicket() {
        return useTicket;
    }

    public void setUseTicket(boolean useTicket) {
        this.useTicket = useTicket;
    }
}
