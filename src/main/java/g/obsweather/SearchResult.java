/*
 * Pairs a Location with a distance in miles; -1 marks a name-search result with no distance.
 */
package g.obsweather;

public class SearchResult {

    public Location Location;
    public double Distance;

    public SearchResult(Location inLocation) {
        this.Location = inLocation;
        this.Distance = -1;
    }

    public SearchResult(Location inLocation, double inDistance) {
        this.Location = inLocation;
        this.Distance = inDistance;
    }
}
