package statistic;

/**
 * Base of the statistics record builders.
 */
public class BaseStatistic {
}
