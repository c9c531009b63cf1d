package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.pageelements.charting.DateTimeType;

import java.time.LocalDate;
import java.util.Calendar;

/**
 * Date arithmetic of the date-time axes: the unit that fits a range and the distance between two
 * dates in a unit.
 */
public class DateTimeRangeHelper
{
	private static final DateTimeRangeHelper INSTANCE = new DateTimeRangeHelper();

	private static final DateTimeType[] TYPES = { DateTimeType.YEAR, DateTimeType.MONTH, DateTimeType.DAY,
			DateTimeType.HOUR, DateTimeType.MINUTE, DateTimeType.SECOND };
	private static final int[] FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND };

	public static DateTimeRangeHelper getInstance()
	{
		return INSTANCE;
	}

	/**
	 * The largest unit of which at least one whole one lies between min and max; UNDEFINED when the
	 * range is under a second.
	 */
	public DateTimeType resolveType( Calendar max, Calendar min)
	{
		for ( int i = 0; i < TYPES.length; i++)
		{
			Calendar next = (Calendar)min.clone();
			next.add( FIELDS[i], 1);
			if ( !next.after(max))
			{
				return TYPES[i];
			}
		}
		return DateTimeType.UNDEFINED;
	}

	public DateTimeType determineDateTimeType( Calendar max, Calendar min)
	{
		return resolveType( max, min);
	}

	/**
	 * a - b in units of the type: the number of its boundaries (new year, month, day, hour ...)
	 * passed from b to a, negative when a is before b.
	 */
	public double getDifference( Calendar a, Calendar b, DateTimeType type)
	{
		switch ( type)
		{
			case YEAR:
				return a.get(Calendar.YEAR) - b.get(Calendar.YEAR);
			case MONTH:
				return 12 * getDifference( a, b, DateTimeType.YEAR) + a.get(Calendar.MONTH) - b.get(Calendar.MONTH);
			case DAY:
				return toEpochDay(a) - toEpochDay(b);
			case HOUR:
				return 24 * getDifference( a, b, DateTimeType.DAY) + a.get(Calendar.HOUR_OF_DAY) - b.get(Calendar.HOUR_OF_DAY);
			case MINUTE:
				return 60 * getDifference( a, b, DateTimeType.HOUR) + a.get(Calendar.MINUTE) - b.get(Calendar.MINUTE);
			case SECOND:
				return 60 * getDifference( a, b, DateTimeType.MINUTE) + a.get(Calendar.SECOND) - b.get(Calendar.SECOND);
			default:
				return 0;
		}
	}

	private static long toEpochDay( Calendar date)
	{
		return LocalDate.of( date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)).toEpochDay();
	}
}
