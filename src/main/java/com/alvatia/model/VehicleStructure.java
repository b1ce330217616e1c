/*
 * Holds one vehicle's latitude, longitude, id and short name, all as strings. The accessors are
 * written in lower case after get or set, as in getvehicleid, and ConstTest shows
 * Const.getVehiclesInfo filling them from JSON keys such as vehicleId and shortName.
 */
package com.alvatia.model;

public class VehicleStructure {

    private String latitude;
    private String longitude;
    private String vehicleid;
    private String shortname;

    public String getlatitude() {
        return latitude;
    }

    public void setlatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getlongitude() {
        return longitude;
    }

    public void setlongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getvehicleid() {
        return vehicleid;
    }

    public void setvehicleid(String vehicleid) {
        this.vehicleid = vehicleid;
    }

    public String getshortname() {
        return shortname;
    }

    public void setshortname(String shortname) {
        this.shortname = shortname;
    }
}
