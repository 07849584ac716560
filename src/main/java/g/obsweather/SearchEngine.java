/*
 * Turns a query into a list of SearchResults. The lower-cased query is tried against four
 * coordinate patterns in a fixed order; the first match selects a parser that reads a latitude and
 * longitude and returns every Db location within 200 miles, nearest first. A query that matches no
 * pattern becomes a substring search over each location's Id and Title, whose results carry no
 * distance. A parse error or an out-of-range coordinate yields an empty list instead of an
 * exception.
 */
package g.obsweather;

import android.util.Log;

import java.util.ArrayList;

public class SearchEngine {

    /**
     * Two signed decimals split by a comma, each with at most three integer digits, e.g. "40.73,
     * -73.94".
     */
    private final String regEx0 = "\\s*-?\\s*[0-9]?[0-9]?[0-9](\\.[0-9][0-9]*)?\\s*,\\s*-?\\s*[0-9]?[0-9]?[0-9](\\.[0-9][0-9]*)?\\s*";
    /**
     * Unsigned decimals with hemisphere letters, split by a comma, e.g. "40.73n, 73.94w".
     */
    private final String regEx1 = "\\s*[0-9]?[0-9]?[0-9](\\.[0-9][0-9]*)?\\s*[nNsS]\\s*,\\s*[0-9]?[0-9]?[0-9](\\.[0-9][0-9]*)?\\s*[eEwW]\\s*";
    /**
     * Like regEx1 but split by whitespace only, e.g. "40.73n 73.94w".
     */
    private final String regEx3 = "\\s*[0-9]?[0-9]?[0-9](\\.[0-9][0-9]*)?\\s*[nNsS]\\s+[0-9]?[0-9]?[0-9](\\.[0-9][0-9]*)?\\s*[eEwW]\\s*";

    /**
     * Compared against Utils.distance, which returns miles.
     */
    private static final double distanceRadius = 200; //miles

    public SearchEngine() {

    }

    public ArrayList<SearchResult> search(String inString) {
        ArrayList<SearchResult> aSearchResults = new ArrayList<SearchResult>();
        // The parsers look for lower-case hemisphere letters, and names match in lower case.
        inString = inString.toLowerCase();
        // Like regEx0 but split by whitespace, e.g. "40.73 -73.94".
        String regEx2 = "\\s*-?\\s*[0-9]?[0-9]?[0-9](\\.[0-9][0-9]*)?\\s+-?\\s*[0-9]?[0-9]?[0-9](\\.[0-9][0-9]*)?\\s*";
        // Matching is whole-string and the first pattern that fits wins; the comma keeps regEx0
        // and regEx1 apart from regEx2 and regEx3.
        if (inString.matches(regEx0)) {
            aSearchResults = parseRegEx0(inString);
        } else if (inString.matches(regEx1)) {
            aSearchResults = parseRegEx1(inString);
        } else if (inString.matches(regEx2)) {
            aSearchResults = parseRegEx2(inString);
        } else if (inString.matches(regEx3)) {
            aSearchResults = parseRegEx3(inString);
        } else {
            for (int i = 0; i < Db.size(); i++) {
                Location aLocation = Db.get(i);
                // Fields and query are lower-cased, so case never matters. An empty query matches
                // every location.
                if (aLocation.Id.toLowerCase().contains(inString) || aLocation.Title.toLowerCase().contains(inString)) {
                    aSearchResults.add(new SearchResult(aLocation));
                }
            }
        }
        return aSearchResults;
    }

    private ArrayList<SearchResult> parseRegEx0(String inString) {
        ArrayList<SearchResult> aSearchResults = new ArrayList<SearchResult>();
        // The pattern allows just one comma, so the split yields exactly the latitude and
        // longitude parts.
        String[] aValues = inString.split(",");
        try {
            // Spaces are stripped so a sign set apart from its digits, as in "- 73.94", still
            // parses.
            String aLat = aValues[0].replaceAll(" ", "");
            String aLon = aValues[1].replaceAll(" ", "");
            double aLatitude = Double.parseDouble(aLat);
            double aLongitude = Double.parseDouble(aLon);
            // The patterns allow up to 999, so this check is what rejects, for example, "123, 45";
            // the list then stays empty.
            if (aLatitude >= -90 && aLatitude <= 90 && aLongitude >= -180 && aLongitude <= 180) {
                aSearchResults.addAll(getNearbyLocations(aLatitude, aLongitude));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "Parsing regEx0");
        }
        return aSearchResults;
    }

    private ArrayList<SearchResult> parseRegEx1(String inString) {
        ArrayList<SearchResult> aSearchResults = new ArrayList<SearchResult>();
        String[] aValues = inString.split(",");
        try {
            double aLatitude, aLongitude;
            int aIndex;
            // Parses the text before the hemisphere letter: " 40.73 n" gives 40.73 once
            // parseDouble trims the spaces.
            if ((aIndex = aValues[0].indexOf("n")) != -1) {  //latitude contains an N
                aLatitude = Double.parseDouble(aValues[0].substring(0, aIndex));
            } else { //latitude contains an S
                aIndex = aValues[0].indexOf("s");
                // South latitudes and, below, west longitudes are negated, so "40.73s, 73.94w"
                // becomes -40.73, -73.94.
                aLatitude = -(Double.parseDouble(aValues[0].substring(0, aIndex)));
            }
            if ((aIndex = aValues[1].indexOf("w")) != -1) { //longitude contains a W
                aLongitude = -(Double.parseDouble(aValues[1].substring(0, aIndex)));
            } else { //longitude contains an E
                aIndex = aValues[1].indexOf("e");
                aLongitude = Double.parseDouble(aValues[1].substring(0, aIndex));
            }
            if (aLatitude >= -90 && aLatitude <= 90 && aLongitude >= -180 && aLongitude <= 180) {
                aSearchResults.addAll(getNearbyLocations(aLatitude, aLongitude));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "Parsing regEx1");
        }
        return aSearchResults;
    }

    private ArrayList<SearchResult> parseRegEx2(String inString) {
        ArrayList<SearchResult> aSearchResults = new ArrayList<SearchResult>();
        // Trims, collapses whitespace runs to one space, then joins each minus sign to its number:
        // " 40.73   -  73.94" becomes "40.73 -73.94" and splits into two parts.
        String[] aValues = inString.trim().replaceAll("\\s+", " ").replaceAll("-\\s*", "-").split(" ");
        try {
            String aLat = aValues[0].replaceAll(" ", "");
            String aLon = aValues[1].replaceAll(" ", "");
            double aLatitude = Double.parseDouble(aLat);
            double aLongitude = Double.parseDouble(aLon);
            if (aLatitude >= -90 && aLatitude <= 90 && aLongitude >= -180 && aLongitude <= 180) {
                aSearchResults.addAll(getNearbyLocations(aLatitude, aLongitude));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "Parsing regEx2");
        }
        return aSearchResults;
    }

    private ArrayList<SearchResult> parseRegEx3(String inString) {
        ArrayList<SearchResult> aSearchResults = new ArrayList<SearchResult>();
        // Removing spaces gives e.g. "40.73n73.94w"; the text up to and including the first n or s
        // is the latitude, the rest the longitude.
        String inStringWithoutSpaces = inString.replaceAll(" ", "");
        try {
            double aLatitude, aLongitude;
            int aIndex;
            String aLatStr, aLonStr;
            if ((aIndex = inStringWithoutSpaces.indexOf("n")) != -1) { //latitude contains an N
                aLatStr = inStringWithoutSpaces.substring(0, aIndex + 1);
                aLonStr = inStringWithoutSpaces.substring(aIndex + 1, inStringWithoutSpaces.length());
            } else { //latitude contains an S
                aIndex = inStringWithoutSpaces.indexOf("s");
                aLatStr = inStringWithoutSpaces.substring(0, aIndex + 1);
                aLonStr = inStringWithoutSpaces.substring(aIndex + 1, inStringWithoutSpaces.length());
            }
            // The hemisphere is read again from the latitude part alone to choose the sign.
            if ((aIndex = aLatStr.indexOf("n")) != -1) { //latitude contains an N
                aLatitude = Double.parseDouble(aLatStr.substring(0, aIndex));
            } else { //latitude contains an S
                aIndex = aLatStr.indexOf("s");
                aLatitude = -(Double.parseDouble(aLatStr.substring(0, aIndex)));
            }
            if ((aIndex = aLonStr.indexOf("w")) != -1) { //longitude contains a W
                aLongitude = -(Double.parseDouble(aLonStr.substring(0, aIndex)));
            } else { //longitude contains an E
                aIndex = aLonStr.indexOf("e");
                aLongitude = Double.parseDouble(aLonStr.substring(0, aIndex));
            }
            if (aLatitude >= -90 && aLatitude <= 90 && aLongitude >= -180 && aLongitude <= 180) {
                aSearchResults.addAll(getNearbyLocations(aLatitude, aLongitude));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "Parsing regEx3");
        }
        return aSearchResults;
    }

    /**
     * Scans all of Db and keeps locations within distanceRadius, building the list by insertion:
     * each new result goes before the first one that is farther away, so the list stays in
     * ascending distance and ties keep Db order.
     */
    private ArrayList<SearchResult> getNearbyLocations(double inLatitude, double inLongitude) {
        ArrayList<SearchResult> aSearchResults = new ArrayList<SearchResult>();
        for (int i = 0; i < Db.size(); i++) {
            Location aNewLocation = Db.get(i);
            double aDistance = Utils.distance(aNewLocation.Lat, aNewLocation.Lon, inLatitude, inLongitude);
            if (aDistance <= distanceRadius) {
                SearchResult aNearbyLocation = new SearchResult(aNewLocation, aDistance);
                boolean isInserted = false;
                for (int j = 0; j < aSearchResults.size(); j++) {
                    // With distances 50, 20 and 80 found in that order, the list grows [50], then
                    // [20, 50], then [20, 50, 80].
                    if (aNearbyLocation.Distance < aSearchResults.get(j).Distance) {
                        aSearchResults.add(j, aNearbyLocation);
                        isInserted = true;
                        break;
                    }
                }
                if (!isInserted) {
                    aSearchResults.add(aNearbyLocation);
                }
            }
        }
        return aSearchResults;
    }

}
