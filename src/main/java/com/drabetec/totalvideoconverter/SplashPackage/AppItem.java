/*
 * Plain holder for one promoted app's icon address, display name, main link and alternate link;
 * Gson writes and reads these fields directly when the list is cached in preferences.
 */
package com.drabetec.totalvideoconverter.SplashPackage;

public class AppItem
{
    String iconUrl;
    String name;
    String url;
    String altUrl;

    public String getIconUrl()
    {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getUrl()
    {
        return url;
    }

    public void setAltUrl(String alt)
    {
        this.altUrl = alt;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

}
