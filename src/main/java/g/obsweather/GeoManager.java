package g.obsweather;

import java.util.ArrayList;

/**
 * The state and province codes the app knows, upper-cased as they are stored, with their names.
 */
public class GeoManager {

    /**
     * Code and name pairs. Codes of Utils.states that are missing here have no known name.
     */
    private static final String[] stateNames = {
            "AB", "Alberta", "AK", "Alaska", "AL", "Alabama", "AR", "Arkansas", "AZ", "Arizona",
            "BC", "British Columbia", "CA", "California", "CO", "Colorado", "CT", "Connecticut",
            "DE", "Delaware", "FL", "Florida", "GA", "Georgia", "GU", "Guam", "HI", "Hawaii",
            "IA", "Iowa", "ID", "Idaho", "IL", "Illinois", "IN", "Indiana", "KS", "Kansas",
            "KY", "Kentucky", "LA", "Louisiana", "MA", "Massachusetts", "MB", "Manitoba",
            "MD", "Maryland", "ME", "Maine", "MI", "Michigan", "MN", "Minnesota", "MO", "Missouri",
            "MP", "Northern Mariana Islands", "MS", "Mississippi", "MT", "Montana",
            "NB", "New Brunswick", "NC", "North Carolina", "ND", "North Dakota", "NE", "Nebraska",
            "NF", "Newfoundland", "NH", "New Hampshire", "NJ", "New Jersey", "NM", "New Mexico",
            "NS", "Nova Scotia", "NT", "Northwest Territories", "NU", "Nunavut", "NV", "Nevada",
            "NY", "New York", "OH", "Ohio", "OK", "Oklahoma", "ON", "Ontario", "OR", "Oregon",
            "PA", "Pennsylvania", "PE", "Prince Edward Island", "PR", "Puerto Rico", "QC", "Quebec",
            "RI", "Rhode Island", "SC", "South Carolina", "SD", "South Dakota",
            "SK", "Saskatchewan", "TN", "Tennessee", "TX", "Texas", "UT", "Utah", "VA", "Virginia",
            "VI", "U.S. Virgin Islands", "VT", "Vermont", "WA", "Washington", "WI", "Wisconsin",
            "WV", "West Virginia", "WY", "Wyoming", "YT", "Yukon"
    };

    /**
     * A new list each call, in the order of Utils.states.
     */
    public static ArrayList<String> getStateCodes() {
        ArrayList<String> aCodes = new ArrayList<String>(Utils.states.length);
        for (int i = 0; i < Utils.states.length; i++) {
            aCodes.add(Utils.states[i].toUpperCase());
        }
        return aCodes;
    }

    /**
     * For example, "NY" gives "New York". A code with no known name is returned as it is.
     */
    public static String getStateName(String inCode) {
        for (int i = 0; i < stateNames.length; i += 2) {
            if (stateNames[i].equals(inCode)) {
                return stateNames[i + 1];
            }
        }
        return inCode;
    }

    public static boolean stateCodeExists(String inCode) {
        return getStateCodes().contains(inCode);
    }
}
