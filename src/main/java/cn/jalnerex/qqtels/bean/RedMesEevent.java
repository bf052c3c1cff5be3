/*
 * Wraps one Boolean; since it may be null, unboxing it in a condition can throw
 * NullPointerException.
 */
package cn.jalnerex.qqtels.bean;

public class RedMesEevent {

    private Boolean red;

    public RedMesEevent(Boolean red){
        this.red = red;
    }

    public Boolean getRed() {
        return red;
    }

    public void setRed(Boolean red) {
        this.red = red;
    }
}
