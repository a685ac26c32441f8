package com.welrovan;

import java.util.ArrayList;

/**
 * A drawer group shown as its own tab after the "APPS" pages: its name (also the tab's tag and
 * page title), whether it shows, its apps, and the pages it takes in the drawer (startPage,
 * pageCount). dirty marks a group whose pages must be rebuilt.
 */
public class AppSection {
    public String name;
    public boolean visible;
    public ArrayList apps = new ArrayList();
    public boolean dirty;
    public int startPage;
    public int pageCount;
}
