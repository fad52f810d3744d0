/*
 * Static lookups between month forms: English three-letter abbreviations to Portuguese month
 * names, Portuguese names to two-digit numbers, and abbreviations straight to two-digit numbers.
 * Chaining the first two gives the third, for example "Mar" to "Março" to "03".
 */
package com.jalnedor.johnhaste.rodadavida.helper;

public class MonthTranslator {

    /**
     * Matching is exact and case-sensitive, so "jan" or "JAN" hits no case and returns an empty
     * string rather than null, while a null argument throws NullPointerException from the string
     * switch.
     */
    public static String retornaMesEmPortugues(String m){

        String month = new String();

        switch (m) {
            case("Jan"):
                month = "Janeiro";
                break;
            case("Feb"):
                month = "Fevereiro";
                break;
            case("Mar"):
                month = "Março";
                break;
            case("Apr"):
                month = "Abril";
                break;
            case("May"):
                month = "Maio";
                break;
            case("Jun"):
                month = "Junho";
                break;
            case("Jul"):
                month = "Julho";
                break;
            case("Aug"):
                month = "Agosto";
                break;
            case("Sep"):
                month = "Setembro";
                break;
            case("Oct"):
                month = "Outubro";
                break;
            case("Nov"):
                month = "Novembro";
                break;
            case("Dec"):
                month = "Dezembro";
                break;
        }
        return month;
    }

    /**
     * Expects the names exactly as retornaMesEmPortugues spells them, including the cedilla in
     * "Março"; "Marco" matches nothing and returns an empty string. Results are zero-padded
     * strings from "01" to "12", not ints.
     */
    public static String retornaMesEmNumero(String m){
        String monthNumber = new String();

        switch (m) {
            case("Janeiro"):
                monthNumber = "01";
                break;
            case("Fevereiro"):
                monthNumber = "02";
                break;
            case("Março"):
                monthNumber = "03";
                break;
            case("Abril"):
                monthNumber = "04";
                break;
            case("Maio"):
                monthNumber = "05";
                break;
            case("Junho"):
                monthNumber = "06";
                break;
            case("Julho"):
                monthNumber = "07";
                break;
            case("Agosto"):
                monthNumber = "08";
                break;
            case("Setembro"):
                monthNumber = "09";
                break;
            case("Outubro"):
                monthNumber = "10";
                break;
            case("Novembro"):
                monthNumber = "11";
                break;
            case("Dezembro"):
                monthNumber = "12";
                break;
            default:
                break;
        }
        return monthNumber;
    }
    /**
     * Uses the same twelve abbreviations as retornaMesEmPortugues, so for each of them this equals
     * retornaMesEmNumero(retornaMesEmPortugues(m)); for example, "Oct" gives "10".
     */
    public static String retornaMesAbreviadoEmNumero(String m){
        String monthNumber = new String();

        switch (m) {
            case("Jan"):
                monthNumber = "01";
                break;
            case("Feb"):
                monthNumber = "02";
                break;
            case("Mar"):
                monthNumber = "03";
                break;
            case("Apr"):
                monthNumber = "04";
                break;
            case("May"):
                monthNumber = "05";
                break;
            case("Jun"):
                monthNumber = "06";
                break;
            case("Jul"):
                monthNumber = "07";
                break;
            case("Aug"):
                monthNumber = "08";
                break;
            case("Sep"):
                monthNumber = "09";
                break;
            case("Oct"):
                monthNumber = "10";
                break;
            case("Nov"):
                monthNumber = "11";
                break;
            case("Dec"):
                monthNumber = "12";
                break;
            default:
                break;
        }
        return monthNumber;
    }
}
