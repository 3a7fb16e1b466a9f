/*
 * Builds a fixed catalog of 25 placeholder items once, in a static initializer, and keeps them in
 * both an ordered list and a map keyed by id. Each item's id is its position, its name is built
 * from that position, and its details grow longer as the position rises.
 */
package com.briratix.module_ai.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemCatalog {

    /**
     * A list of sample (dummy) items.
     */
    public static final List<Item> items = new ArrayList<Item>();

    /**
     * A map of sample (dummy) items, by ID.
     */
    public static final Map<String, Item> itemsById = new HashMap<String, Item>();

    private static final int itemCount = 25;

    static {
        // Add some sample items.
        for (int i = 1; i <= itemCount; i++) {
            registerItem(createItem(i));
        }
    }

    private static void registerItem(Item item) {
        items.add(item);
        // The id is String.valueOf(position), so ids are unique and no map entry is overwritten.
        itemsById.put(item.id, item);
    }

    private static Item createItem(int position) {
        return new Item(String.valueOf(position), "Item " + position, buildDetails(position));
    }

    private static String buildDetails(int position) {
        StringBuilder builder = new StringBuilder();
        builder.append("Details about Item: ").append(position);
        // Appends one extra line per position. Position 3 yields the header plus three repeated
        // lines.
        for (int i = 0; i < position; i++) {
            builder.append("\nMore details information here.");
        }
        return builder.toString();
    }

    /**
     * A dummy item representing a piece of content.
     */
    public static class Item {
        public final String id;
        public final String name;
        public final String details;

        public Item(String id, String name, String details) {
            this.id = id;
            this.name = name;
            this.details = details;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
