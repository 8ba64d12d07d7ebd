/*
 * Holds plain public fields: two flags, three strings, two string arrays and a Song list.
 */
package com.lansavo.btskpop.pianotiles.model;

import java.util.List;

public final class Config {
    public boolean liv;
    public boolean clk;
    public String upd;
    public String ppu;
    public String dev;

    public String[] ads;
    public String[] cps;

    public List<Song> msc;
}
