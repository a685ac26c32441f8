package model;

import java.util.ArrayList;
import java.util.List;

/** An entry of the picker's option lists, with the entries it groups. */
public class ListItem {
    public final List<Object> entries = new ArrayList<>();
}
