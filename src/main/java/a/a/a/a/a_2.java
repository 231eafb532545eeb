package a.a.a.a;

import java.util.LinkedHashMap;

/** The registry's observers, in the order they were added. */
public class a_2 extends LinkedHashMap {
}
