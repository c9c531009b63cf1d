/*
 * Checks how the date-time chart axes turn a minimum, maximum, labels or series into a scale:
 * after calculateScale or calculateRange, each test reads the chosen DateTimeType, the numeric
 * bounds, the interval and the labels. Positions follow the unit's Calendar field, so January is
 * month 0, February 1 is day 32 and 9:00 is hour 9. Other tests call DateTimeRangeHelper directly,
 * and some expect GeneratorException for reversed, empty or too short ranges.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.pageelements.charting.DateTimeType;
import com.dravomex.dynamicpdf.pageelements.charting.PlotAreaElement;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateTimeAxisTest
{
	/**
	 * Months are given from 1 and stored from 0, as GregorianCalendar counts them, so date(2024,
	 * 3, 5) is March 5.
	 */
	private static Calendar date( int year, int month, int day, int hour, int minute, int second)
	{
		return new GregorianCalendar( year, month - 1, day, hour, minute, second);
	}

	private static Calendar date( int year, int month, int day)
	{
		return date( year, month, day, 0, 0, 0);
	}

	@Test
	public void scaleFromExplicitDates()
	{
		DateTimeXAxis axis = new DateTimeXAxis();
		axis.setMin( date( 2024, 1, 5));
		axis.setMax( date( 2024, 3, 20));
		axis.calculateScale();
		// Jan 5 to Mar 20 is more than a month and under a year, so MONTH is expected; the last of
		// the three labels holds the minimum plus two months, Mar 5.
		assertEquals( DateTimeType.MONTH, axis.getDateTimeType());
		assertEquals( 0f, axis.getMinimum(), 0f);
		assertEquals( 2f, axis.getMaximum(), 0f);
		assertEquals( 1, axis.getInterval());
		assertEquals( 3, axis.getLabels().size());
		DateTimeAxisLabel last = axis.getLabels().getLabel(2);
		assertEquals( "2", last.getText());
		assertEquals( 2f, last.getPosition(), 0f);
		assertEquals( date( 2024, 3, 5), last.getValue());
	}

	@Test
	public void scaleFromLabels()
	{
		DateTimeXAxis axis = new DateTimeXAxis();
		axis.getLabels().add( new DateTimeXAxisLabel( "end", date( 2024, 3, 1, 15, 0, 0)));
		axis.getLabels().add( new DateTimeXAxisLabel( "start", date( 2024, 3, 1, 9, 0, 0)));
		// With auto labels off, the two labels give the range, 9:00 to 15:00; "start" is expected
		// first although it was added second.
		axis.getLabels().setAutoLabels(false);
		axis.calculateScale();
		assertEquals( DateTimeType.HOUR, axis.getDateTimeType());
		assertEquals( 9f, axis.getMinimum(), 0f);
		assertEquals( 15f, axis.getMaximum(), 0f);
		assertEquals( "start", axis.getLabels().getLabel(0).getText());
	}

	@Test
	public void scaleFromSeries()
	{
		XYSeries early = new XYSeries();
		early.add( date( 2021, 1, 1));
		early.add( date( 2020, 6, 1));
		XYSeries late = new XYSeries();
		late.add( date( 2023, 2, 1));
		StackedSeries stacked = new StackedSeries();
		stacked.add(early);
		stacked.add(late);
		DateTimeYAxis axis = new DateTimeYAxis();
		axis.updateRange(stacked);
		axis.calculateRange();
		assertEquals( DateTimeType.YEAR, axis.getDateTimeType());
		assertEquals( 2020f, axis.getMinimum(), 0f);
		assertEquals( 2022f, axis.getMaximum(), 0f);
		assertEquals( 3, axis.getLabels().size());

		PlotAreaElement plotArea = new PlotAreaElement();
		plotArea.getSeries().add(late);
		plotArea.getSeries().add(early);
		DateTimeXAxis xAxis = new DateTimeXAxis();
		xAxis.setPlotArea(plotArea);
		assertEquals( date( 2020, 6, 1), xAxis.getSeriesMin());
		assertEquals( date( 2023, 2, 1), xAxis.getSeriesMax());

		DateTimeXAxis minOnlyX = new DateTimeXAxis();
		minOnlyX.setMin( date( 2021, 1, 1));
		minOnlyX.includeSeries(late);
		minOnlyX.calculateScale();
		assertEquals( 2023f, minOnlyX.getMaximum(), 0f);
		DateTimeYAxis minOnlyY = new DateTimeYAxis();
		minOnlyY.setMin( date( 2021, 1, 1));
		minOnlyY.updateRange(late);
		minOnlyY.calculateRange();
		assertEquals( 2023f, minOnlyY.getMaximum(), 0f);
	}

	@Test
	public void autoLabelsWithFormat()
	{
		DateTimeYAxis axis = new DateTimeYAxis();
		axis.setMin( date( 2024, 1, 30, 12, 0, 0));
		axis.setMax( date( 2024, 2, 2));
		// The yyyy-MM-dd pattern formats each label; the third label, Feb 1, sits at day 32 of the
		// year (31 + 1).
		axis.setLabelFormat( "yyyy-MM-dd");
		axis.calculateRange();
		assertEquals( DateTimeType.DAY, axis.getDateTimeType());
		assertEquals( 3, axis.getLabels().size());
		assertEquals( "2024-01-30", axis.getLabels().getLabel(0).getText());
		assertEquals( "2024-02-01", axis.getLabels().getLabel(2).getText());
		assertEquals( 32f, axis.getLabels().getLabel(2).getPosition(), 0f);
	}

	@Test
	public void maximumBeforeOrEqualToMinimumOrUnderASecondFails()
	{
		Calendar[][] ranges = { { date( 2024, 1, 2), date( 2024, 1, 1) }, { date( 2024, 1, 1), date( 2024, 1, 1) } };
		for ( Calendar[] range : ranges)
		{
			DateTimeXAxis x = new DateTimeXAxis();
			x.setMin( range[0]);
			x.setMax( range[1]);
			DateTimeYAxis y = new DateTimeYAxis();
			y.setMin( range[0]);
			y.setMax( range[1]);
			assertFails( () -> x.calculateScale());
			assertFails( () -> y.calculateRange());
		}
		Calendar min = date( 2024, 1, 1);
		// The clone keeps add from moving min as well; the 500 ms span is under a second.
		Calendar max = (Calendar)min.clone();
		max.add( Calendar.MILLISECOND, 500);
		DateTimeXAxis x = new DateTimeXAxis();
		x.setMin(min);
		x.setMax(max);
		assertFails( () -> x.calculateScale());
	}

	/**
	 * fail() throws an AssertionError, which the catch does not take, so only a GeneratorException
	 * from run lets this pass.
	 */
	private static void assertFails( Runnable run)
	{
		try
		{
			run.run();
			fail();
		}
		catch ( GeneratorException expected)
		{
		}
	}

	@Test
	public void defaultRangeIsTheLastFourDays()
	{
		DateTimeYAxis axis = new DateTimeYAxis();
		axis.calculateRange();
		assertEquals( DateTimeType.DAY, axis.getDateTimeType());
		Calendar first = axis.getLabels().getLabel(0).getValue();
		assertEquals( 4, axis.getCalculator().getDifference( Calendar.getInstance(), first, DateTimeType.DAY), 0);
	}

	@Test
	public void typeIsTheLargestWholeUnit()
	{
		DateTimeRangeHelper helper = DateTimeRangeHelper.getInstance();
		// The minimum is two seconds before 2024. Each expected type is the largest unit that fits
		// whole: a year later gives YEAR, Dec 1 gives MONTH, Jan 2 gives DAY, 01:00 gives HOUR,
		// and 00:00:59, 61 seconds, gives MINUTE; two seconds gives SECOND.
		Calendar min = date( 2023, 12, 31, 23, 59, 58);
		assertEquals( DateTimeType.YEAR, helper.resolveType( date( 2024, 12, 31, 23, 59, 58), min));
		assertEquals( DateTimeType.MONTH, helper.resolveType( date( 2024, 12, 1), min));
		assertEquals( DateTimeType.DAY, helper.resolveType( date( 2024, 1, 2), min));
		assertEquals( DateTimeType.HOUR, helper.resolveType( date( 2024, 1, 1, 1, 0, 0), min));
		assertEquals( DateTimeType.MINUTE, helper.resolveType( date( 2024, 1, 1, 0, 0, 59), min));
		assertEquals( DateTimeType.SECOND, helper.determineDateTimeType( date( 2024, 1, 1), min));
	}

	@Test
	public void differenceCountsUnitBoundaries()
	{
		DateTimeRangeHelper helper = DateTimeRangeHelper.getInstance();
		Calendar a = date( 2024, 2, 1, 1, 5, 0);
		Calendar b = date( 2023, 11, 30, 23, 55, 30);
		// Differences count crossed unit boundaries, not whole elapsed units: 1 year though about
		// two months pass, 3 months from November to February, and 63 days (31 + 31 + 1). Smaller
		// units add each field gap, hours 1 - 23 = -22, minutes 5 - 55 = -50 and seconds 0 - 30 =
		// -30, so 1490 hours where about 1489.2 elapse.
		assertEquals( 1, helper.getDifference( a, b, DateTimeType.YEAR), 0);
		assertEquals( 3, helper.getDifference( a, b, DateTimeType.MONTH), 0);
		assertEquals( 63, helper.getDifference( a, b, DateTimeType.DAY), 0);
		assertEquals( -63, helper.getDifference( b, a, DateTimeType.DAY), 0);
		assertEquals( 63 * 24 - 22, helper.getDifference( a, b, DateTimeType.HOUR), 0);
		assertEquals( ( 63 * 24 - 22) * 60 - 50, helper.getDifference( a, b, DateTimeType.MINUTE), 0);
		assertEquals( ( ( 63 * 24 - 22) * 60 - 50) * 60 - 30, helper.getDifference( a, b, DateTimeType.SECOND), 0);
	}

	@Test
	public void intervalSplitsALongRangeIntoAtMostTenSteps()
	{
		DateTimeXAxis axis = new DateTimeXAxis();
		// Pairs of range length and expected interval, each the smallest of 1, 2, 5, 10 and 20
		// that leaves at most ten steps: 11 needs 2, 45 needs 5 (9 steps), 100 takes 10, and 101
		// needs 20.
		float[][] cases = { { 11, 2 }, { 45, 5 }, { 60, 10 }, { 100, 10 }, { 101, 20 } };
		for ( float[] c : cases)
		{
			axis.calculateInterval( c[0]);
			assertEquals( c[1], axis.getIntervalValue(), 0f);
		}
	}
}
