package unnamed;

/**
 * Gives a score to a candidate for the given chart data.
 */
public interface ValueScorer {

    /**
     * Returns a float score for one candidate against the vertical chart data.
     */
    float score(ScoreCandidate groupBranch, VerticalChartData v);
}
