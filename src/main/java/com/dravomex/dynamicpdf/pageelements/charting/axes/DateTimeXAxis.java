/*
 * Works out the date range, time unit and label positions of a chart's horizontal date axis.
 * Series passed to includeSeries widen the minimumDate and maximumDate bounds inherited from
 * XAxis, and setMin/setMax or the labels can also supply them. calculateScale then checks the
 * bounds, picks a DateTimeType through the shared DateTimeRangeHelper and hands off to
 * computeRange. computeRange turns the dates into integer minimum, maximum and interval values and
 * places or generates the labels. The interval must be set and the series included before
 * calculateScale runs.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.pageelements.charting.DateTimeType;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimeXAxis extends XAxis
{
    private Calendar min;
    private Calendar max;
    private DateTimeType dateTimeType = DateTimeType.UNDEFINED;
    private DateTimeRangeHelper resolver;
    /**
     *  The default constructor for the DateTimeXAxis class.
     */
    public DateTimeXAxis()
    {
        this(0.0f);
    }

    /**
     * Replaces the inherited label list with a DateTimeXAxisLabelList, because the rest of the
     * class casts each label to DateTimeXAxisLabel.
     */
    public DateTimeXAxis(float fontSize)
    {
        super(fontSize);
        labels = new DateTimeXAxisLabelList();
        resolver = DateTimeRangeHelper.getInstance();
    }

    /**
     * Compares min and max by reference. If they are different references, each one that is set
     * overwrites the current bound. Otherwise, as when neither is set, the bounds widen to cover
     * every label's value, and any bound still null starts at the first label.
     */
    private void findDateBounds()
    {
        if (min!=max)
        {
            minimumDate = min != null ? min : minimumDate;
            maximumDate = max != null ? max : maximumDate;
        }
        else
        {
            for (int i = 0; i < labels.size(); i++)
            {
                DateTimeXAxisLabel label = (DateTimeXAxisLabel)labels.getLabel(i);
                if (minimumDate == null)
                {
                    minimumDate = label.getValue();
                }
                if (maximumDate == null)
                {
                    maximumDate = label.getValue();
                }
                if (label.getValue().before(minimumDate))
                {
                    minimumDate = label.getValue();
                }
                if (label.getValue().after(maximumDate))
                {
                    maximumDate = label.getValue();
                }
            }
        }
    }

    /**
     * Returns null when no series is attached; otherwise the series is asked for its earliest date
     * as seen by this axis.
     */
    public Calendar getSeriesMin()
    {
        if (getSeries() != null)
        {
            return getSeries().getSeries().getMinimumDate(this);
        }
        return null;
    }

    public Calendar getSeriesMax()
    {
        if (getSeries() != null)
        {
            return getSeries().getSeries().getMaximumDate(this);
        }
        return null;
    }

    public DateTimeRangeHelper getResolver()
    {
        return resolver;
    }

    @Override
    public void scale(float value)
    {
        super.scale(value);
    }

    @Override
    public void includeSeries(XYSeries series)
    {
        if(series instanceof StackedSeries)
        {
            ((StackedSeries)series).calculateMinimum();
            ((StackedSeries)series).calculateMaximum();
        }
        if (minimumDate == null)
        {
            minimumDate = series.getMinimumDate();
        }
        else
        {
            if (series.getMinimumDate() != null)
            {
                if (series.getMinimumDate().before(minimumDate))
                {
                    minimumDate = series.getMinimumDate();
                }
            }
        }
        if (maximumDate == null)
        {
            maximumDate = series.getMaximumDate();
        }
        else
        {
            if (series.getMaximumDate() != null)
            {
                if (series.getMaximumDate().after(maximumDate))
                {
                    maximumDate = series.getMaximumDate();
                }
            }
        }
    }

    @Override
    public float getRequiredHeight()
    {
        return super.getRequiredHeight();
    }

    @Override
    public void calculateScale()
    {
        findDateBounds();
        if (maximumDate == null && minimumDate == null)
        {
            maximumDate = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -4);
            minimumDate = calendar;
        }
        if (minimumDate != null && maximumDate != null)
        {
            if (maximumDate.before(minimumDate))
            {
                throw new GeneratorException(MESSAGES[1]);
            }
            else if (maximumDate.equals(minimumDate))
            {
                throw new GeneratorException(MESSAGES[0]);
            }
            if (dateTimeType == DateTimeType.UNDEFINED)
            {
                dateTimeType = resolver.resolveType(maximumDate, minimumDate);
            }
            if (dateTimeType != DateTimeType.UNDEFINED)
            {
                computeRange();
                return;
            }
            else
            {
                throw new GeneratorException(MESSAGES[2]);
            }
        }
        // Reached only when exactly one date bound is null. The interval is then derived from the
        // numeric minimum and maximum, with 1 used for spans of 10 or less.
        if(interval==0 && (this.maximum - this.minimum)<=10)
        {
            this.interval=1;
        }
        else if (interval == 0)
        {
           calculateInterval(this.maximum - this.minimum);
        }
    }

    /**
     * Each of start and end is first the calendar field for the chosen unit, such as MONTH for
     * MONTH. When a larger field also differs, end becomes start plus the helper's difference in
     * that unit. For example, with minimum in November (MONTH 10) of one year and maximum in
     * February of the next, a difference of 3 gives start 10 and end 13.
     */
    private void computeRange()
    {
        int start = 0;
        int end = 0;
        if (dateTimeType == DateTimeType.YEAR)
        {
            end = maximumDate.get(Calendar.YEAR);
            start = minimumDate.get(Calendar.YEAR);
        }
        if(dateTimeType == DateTimeType.MONTH)
        {
            end = maximumDate.get(Calendar.MONTH);
            start = minimumDate.get(Calendar.MONTH);
            if((maximumDate.get(Calendar.YEAR) > minimumDate.get(Calendar.YEAR)))
            {
                end = start + (int)resolver.getDifference(maximumDate, minimumDate, dateTimeType);
            }
        }
        if(dateTimeType == DateTimeType.DAY)
        {
            end = maximumDate.get(Calendar.DAY_OF_MONTH);
            start = minimumDate.get(Calendar.DAY_OF_MONTH);
            if((maximumDate.get(Calendar.MONTH) > minimumDate.get(Calendar.MONTH)) || (maximumDate.get(Calendar.YEAR) > minimumDate.get(Calendar.YEAR)))
            {
                end = start + (int)resolver.getDifference(maximumDate, minimumDate, dateTimeType);
            }
        }
        if(dateTimeType == DateTimeType.HOUR)
        {
            end = maximumDate.get(Calendar.HOUR_OF_DAY);
            start = minimumDate.get(Calendar.HOUR_OF_DAY);
            if((maximumDate.get(Calendar.DAY_OF_MONTH) > minimumDate.get(Calendar.DAY_OF_MONTH)) || (maximumDate.get(Calendar.MONTH) > minimumDate.get(Calendar.MONTH)) || (maximumDate.get(Calendar.YEAR) > minimumDate.get(Calendar.YEAR)))
            {
                end = start + (int)resolver.getDifference(maximumDate, minimumDate, dateTimeType);
            }
        }
        if(dateTimeType == DateTimeType.MINUTE)
        {
            end = maximumDate.get(Calendar.MINUTE);
            start = minimumDate.get(Calendar.MINUTE);
            if((maximumDate.get(Calendar.HOUR_OF_DAY) > minimumDate.get(Calendar.HOUR_OF_DAY)) || (maximumDate.get(Calendar.DAY_OF_MONTH) > minimumDate.get(Calendar.DAY_OF_MONTH)) || (maximumDate.get(Calendar.MONTH) > minimumDate.get(Calendar.MONTH)) || (maximumDate.get(Calendar.YEAR) > minimumDate.get(Calendar.YEAR)))
            {
                end = start + (int)resolver.getDifference(maximumDate, minimumDate, dateTimeType);
            }
        }
        if(dateTimeType == DateTimeType.SECOND)
        {
            end = maximumDate.get(Calendar.SECOND);
            start = minimumDate.get(Calendar.SECOND);
            if((maximumDate.get(Calendar.MINUTE) > minimumDate.get(Calendar.MINUTE)) || (maximumDate.get(Calendar.HOUR_OF_DAY) > minimumDate.get(Calendar.HOUR_OF_DAY)) || (maximumDate.get(Calendar.DAY_OF_MONTH) > minimumDate.get(Calendar.DAY_OF_MONTH)) || (maximumDate.get(Calendar.MONTH) > minimumDate.get(Calendar.MONTH)) || (maximumDate.get(Calendar.YEAR) > minimumDate.get(Calendar.YEAR)))
            {
                end = start + (int)resolver.getDifference(maximumDate, minimumDate, dateTimeType);
            }
        }
        // An interval set by the caller is kept. With start 5 and end 20 the span is 15, so
        // calculateInterval(15) chooses it, while a span of 8 simply uses 1.
        if (interval == 0)
        {
            if (end - start <= 10)
            {
                interval = 1;
            }
            else
            {
                calculateInterval(end - start);
            }
        }
        maximum = end;
        minimum = start;
        if (labels.isVisible())
        {
            positionLabels();
            // Builds labels by stepping a copy of minimumDate forward by interval units until it
            // passes maximumDate, so minimumDate itself is never changed.
            if(labels.getAutoLabels())
            {
                DateTimeXAxisLabelList labelList = new DateTimeXAxisLabelList();
                Calendar labelDate = (Calendar)minimumDate.clone();
                int j = start;
                while (labelDate.getTimeInMillis() <= maximumDate.getTimeInMillis())
                {
                    DateTimeXAxisLabel l;
                    if (getLabelFormat() != null)
                    {
                        // The label gets its own clone of the date, because labelDate keeps
                        // changing after this label is stored.
                        l = new DateTimeXAxisLabel(new SimpleDateFormat(labelListFormat).format(labelDate.getTime()), (Calendar)labelDate.clone());
                    }
                    else
                    {
                        l = new DateTimeXAxisLabel(String.valueOf(j), (Calendar)labelDate.clone());
                    }
                    if (dateTimeType == DateTimeType.YEAR)
                    {
                        labelDate.add(Calendar.YEAR, (int)interval);
                    }
                    else if (dateTimeType == DateTimeType.MONTH)
                    {
                        labelDate.add(Calendar.MONTH, (int)interval);
                    }
                    else if (dateTimeType == DateTimeType.DAY)
                    {
                        labelDate.add(Calendar.DAY_OF_MONTH, (int)interval);
                    }
                    else if (dateTimeType == DateTimeType.HOUR)
                    {
                        labelDate.add(Calendar.HOUR, (int)interval);
                    }
                    else if (dateTimeType == DateTimeType.MINUTE)
                    {
                        labelDate.add(Calendar.MINUTE, (int)interval);
                    }
                    else if (dateTimeType == DateTimeType.SECOND)
                    {
                        labelDate.add(Calendar.SECOND, (int)interval);
                    }
                    labelList.add(l);
                    l.setPosition(j);
                    j += (int)interval;
                }
                // j has already moved one interval past the last label, so stepping back puts
                // maximum on the last label. With start 3, interval 2 and a four-unit range,
                // labels sit at 3, 5 and 7, j ends at 9 and maximum becomes 7.
                maximum = j-interval;
                applyAutoLabels(labelList);
            }
            else
            {
                arrangeLabels();
            }
        }
    }

    /**
     * Labels the caller did not place get a position equal to their rounded distance from
     * minimumDate in the current unit. This matches the integer scale that computeRange gives
     * minimum.
     */
    private void positionLabels()
    {
        for (int i = 0; i < labels.size(); i++)
        {
            DateTimeXAxisLabel l = (DateTimeXAxisLabel)labels.getLabel(i);
            if (!l.isPositionSet())
            {
                l.setPosition((int)Math.round(resolver.getDifference(l.getValue(), minimumDate, dateTimeType)));
            }
        }
    }

    public DateTimeType getDateTimeType()
    {
        return dateTimeType;
    }

    /**
     * The inherited interval is a float, so it is rounded to the nearest whole number here.
     */
    public int getInterval()
    {
        return Math.round(super.getIntervalValue());
    }

    public DateTimeXAxisLabelList getLabels()
    {
        return (DateTimeXAxisLabelList)labels;
    }

    public Calendar getMax()
    {
        return max;
    }

    public Calendar getMin()
    {
        return min;
    }

    /**
     * A type set here is used as it is, and calculateScale skips resolving one from the dates.
     */
    public void setDateTimeType(DateTimeType dateTimeType)
    {
        this.dateTimeType = dateTimeType;
    }

    public void setInterval(int interval)
    {
        super.setIntervalValue(interval);
    }

    /**
     * Read by findDateBounds, where a set value overrides the maximum found from labels or series.
     */
    public void setMax(Calendar max)
    {
        this.max = max;
    }

    public void setMin(Calendar min)
    {
        this.min = min;
    }
    /**
     * Holds the three messages for the exceptions thrown in calculateScale, filled once by the
     * static block.
     */
    private static final String[] MESSAGES;

    /**
     * Changes the array in place, XOR-ing each char with the key combined with a mask chosen by
     * the char's index modulo 7, so the mask pattern repeats every seven chars. The result is
     * interned.
     */
    private static String unmask(int key, char[] chars)
    {
        int length = chars.length;
        for (int index = 0; length > index; index++)
        {
            char c = chars[index];
            int mask;
            switch (index % 7)
            {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 20;
                    break;
                case 2:
                    mask = 107;
                    break;
                case 3:
                    mask = 51;
                    break;
                case 4:
                    mask = 51;
                    break;
                case 5:
                    mask = 8;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[index] = (char)(c ^ (key ^ mask));
        }
        return (new String(chars)).intern();
    }

    /**
     * A one-char string gets one extra XOR before unmask. Longer strings pass through unchanged.
     */
    private static char[] toChars(String s)
    {
        char chars[] = s.toCharArray();
        if (chars.length < 2)
        {
            chars[0] ^= '5';
        }
        return chars;
    }

    // Unmasks the exception messages used by calculateScale().
    static 
    {
        // Reads the source string as segments. The first segment's length comes from the initial
        // char value, and the char right after each segment gives the next segment's length, so
        // that separator is skipped. Each segment is passed through toChars and unmask and stored
        // in order. The loop stops once a segment ends at or beyond 146 chars, and the array has
        // room for exactly three results.
        String[] strings = new String[3];
        int index = 0;
        char length = '2';
        int start = -1;
        while (true)
        {
            start++;
            int end = length + start;
            String s = unmask(85, toChars("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx/xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx/xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx".substring(start, end)));
            strings[index++] = s;
            if (end >= 146)
            {
                break;
            }
            length = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx/xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx/xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx".charAt(end);
            start = end;
        }
        MESSAGES = strings;
    }
}
