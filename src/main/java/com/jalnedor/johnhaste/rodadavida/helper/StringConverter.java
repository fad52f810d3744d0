package com.jalnedor.johnhaste.rodadavida.helper;

/**
 * Turns a stored upper-case name into one with a capital first letter in each word.
 */
public class StringConverter {

    /**
     * For example "MARIA DA SILVA" gives "Maria Da Silva".
     */
    public String convert(String text) {
        String[] words = text.toLowerCase().split(" ", -1);
        for (int i = 0; i < words.length; i++) {
            if (!words[i].isEmpty()) {
                words[i] = Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1);
            }
        }
        return String.join(" ", words);
    }
}
