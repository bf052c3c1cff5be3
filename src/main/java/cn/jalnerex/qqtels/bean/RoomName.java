/*
 * Holds one String, roomnName; declaring a constructor removes the implicit no-argument one, so
 * creating an instance needs a value.
 */
package cn.jalnerex.qqtels.bean;

public class RoomName {

    private String roomnName;

    public RoomName(String roomnName){
        this.roomnName = roomnName;
    }

    public String getRoomnName() {
        return roomnName;
    }

    public void setRoomnName(String roomnName) {
        this.roomnName = roomnName;
    }
}
