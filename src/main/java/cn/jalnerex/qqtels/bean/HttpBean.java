/*
 * Holds four server address strings in public fields that also have getters and setters, so code
 * can read or assign them either way.
 */
package cn.jalnerex.qqtels.bean;

public class HttpBean {
    /**
     * No defaults are set; each field stays null until it is assigned directly or through its
     * setter.
     */
    public String proServer;
    public String doorServer;
    public String carServer;
    public String staticServer;


    public String getProServer() {
        return proServer;
    }

    public void setProServer(String proServer) {
        this.proServer = proServer;
    }

    public String getStaticServer() {
        return staticServer;
    }

    public void setStaticServer(String staticServer) {
        this.staticServer = staticServer;
    }

    public String getCarServer() {
        return carServer;
    }

    public void setCarServer(String carServer) {
        this.carServer = carServer;
    }

    public String getDoorServer() {
        return doorServer;
    }

    public void setDoorServer(String doorServer) {
        this.doorServer = doorServer;
    }
}
