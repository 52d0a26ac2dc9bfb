/*
 * Holds the category names shown to the player and, at the same index, the word-list file each
 * category reads. Indices 0, 1, 25 and 26 all map to random.txt.
 */
package com.ralranex.game.wordsearchid.managers;

public class CategoryManager {

    /**
     * Parallel to file: both arrays hold 27 entries, and index i here is backed by file[i], e.g.
     * index 2 "ANIMALS" pairs with "animal.txt".
     */
    public static String cat [] = {
        "ONLINE BATTLE",
        "RANDOM",
        "ANIMALS",
        "ASTRONOMY",
        "BATHROOMS",
        "BIRDS",
        "CLOTHINGS",
        "COLORS",
        "COMPUTER",
        "COUNTRY",
        "CUTLERY",
        "FAMILY",
        "FARM",
        "FOODS",
        "FRUITS",
        "INSECTS",
        "INSTRUMENTS",
        "OCCUPATIONS",
        "PLACES",
        "SPORTS",
        "STATIONERY",
        "TOOLS",
        "UNITS",
        "VEGETABLES",
        "WEATHER",
        "BONUS (BLITZ)",
        "BONUS (TIME ATTACK)"
    };
    
    /**
     * A new category must be inserted at the same index in both arrays, otherwise every later name
     * reads the wrong word list.
     */
    public static String file [] = {
      "random.txt",
      "random.txt",
      "animal.txt",
      "astronomy.txt",
      "bathroom.txt",
      "bird.txt",
      "clothing.txt",
      "color.txt",
      "computer.txt",
      "country.txt",
      "cutlery.txt",
      "family.txt",
      "farm.txt",
      "food.txt",
      "fruit.txt",
      "insect.txt",
      "instrument.txt",
      "occupation.txt",
      "place.txt",
      "sport.txt",
      "stationery.txt",
      "tool.txt",
      "units.txt",
      "vegetables.txt",
      "weather.txt",
      "random.txt",
      "random.txt"
    };
}
