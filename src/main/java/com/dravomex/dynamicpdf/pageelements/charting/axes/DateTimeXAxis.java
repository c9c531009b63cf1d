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

    public DateTimeXAxis(float fontSize)
    {
        super(fontSize);
        labels = new DateTimeXAxisLabelList();
        resolver = DateTimeRangeHelper.getInstance();
    }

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
            calendar.add(5, -4);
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
        if(interval==0 && (this.maximum - this.minimum)<=10)
        {
            this.interval=1;
        }
        else if (interval == 0)
        {
           calculateInterval(this.maximum - this.minimum);
        }
    }

    private void computeRange()
    {
        int start = 0;
        int end = 0;
        if (dateTimeType == DateTimeType.YEAR)
        {
            end = maximumDate.get(1);
            start = minimumDate.get(1);
        }
        if(dateTimeType == DateTimeType.MONTH)
        {
            end = maximumDate.get(2);
            start = minimumDate.get(2);
            if((maximumDate.get(1) > minimumDate.get(1)))
            {
                end = start + (int)resolver.getDifference(maximumDate, minimumDate, dateTimeType);
            }
        }
        if(dateTimeType == DateTimeType.DAY)
        {
            end = maximumDate.get(5);
            start = minimumDate.get(5);
            if((maximumDate.get(2) > minimumDate.get(2)) || (maximumDate.get(1) > minimumDate.get(1)))
            {
                end = start + (int)resolver.getDifference(maximumDate, minimumDate, dateTimeType);
            }
        }
        if(dateTimeType == DateTimeType.HOUR)
        {
            end = maximumDate.get(11);
            start = minimumDate.get(11);
            if((maximumDate.get(5) > minimumDate.get(5)) || (maximumDate.get(2) > minimumDate.get(2)) || (maximumDate.get(1) > minimumDate.get(1)))
            {
                end = start + (int)resolver.getDifference(maximumDate, minimumDate, dateTimeType);
            }
        }
        if(dateTimeType == DateTimeType.MINUTE)
        {
            end = maximumDate.get(12);
            start = minimumDate.get(12);
            if((maximumDate.get(11) > minimumDate.get(11)) || (maximumDate.get(5) > minimumDate.get(5)) || (maximumDate.get(2) > minimumDate.get(2)) || (maximumDate.get(1) > minimumDate.get(1)))
            {
                end = start + (int)resolver.getDifference(maximumDate, minimumDate, dateTimeType);
            }
        }
        if(dateTimeType == DateTimeType.SECOND)
        {
            end = maximumDate.get(13);
            start = minimumDate.get(13);
            if((maximumDate.get(12) > minimumDate.get(12)) || (maximumDate.get(11) > minimumDate.get(11)) || (maximumDate.get(5) > minimumDate.get(5)) || (maximumDate.get(2) > minimumDate.get(2)) || (maximumDate.get(1) > minimumDate.get(1)))
            {
                end = start + (int)resolver.getDifference(maximumDate, minimumDate, dateTimeType);
            }
        }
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
            if(labels.getAutoLabels())
            {
                DateTimeXAxisLabelList labelList = new DateTimeXAxisLabelList();
                Calendar maxCalendar = (Calendar)minimumDate.clone();
                int j = start;
                while (maxCalendar.getTimeInMillis() <= maximumDate.getTimeInMillis())
                {
                    DateTimeXAxisLabel l;
                    if (getLabelFormat() != null)
                    {
                        l = new DateTimeXAxisLabel(new SimpleDateFormat(labelListFormat).format(maxCalendar.getTime()), (Calendar)maxCalendar.clone());
                    }
                    else
                    {
                        l = new DateTimeXAxisLabel(String.valueOf(j), (Calendar)maxCalendar.clone());
                    }
                    if (dateTimeType == DateTimeType.YEAR)
                    {
                        maxCalendar.add(1, (int)interval);
                    }
                    else if (dateTimeType == DateTimeType.MONTH)
                    {
                        maxCalendar.add(2, (int)interval);
                    }
                    else if (dateTimeType == DateTimeType.DAY)
                    {
                        maxCalendar.add(5, (int)interval);
                    }
                    else if (dateTimeType == DateTimeType.HOUR)
                    {
                        maxCalendar.add(10, (int)interval);
                    }
                    else if (dateTimeType == DateTimeType.MINUTE)
                    {
                        maxCalendar.add(12, (int)interval);
                    }
                    else if (dateTimeType == DateTimeType.SECOND)
                    {
                        maxCalendar.add(13, (int)interval);
                    }
                    labelList.add(l);
                    l.setPosition(j);
                    j += (int)interval;
                }
                maximum = j-interval;
                applyAutoLabels(labelList);
            }
            else
            {
                arrangeLabels();
            }
        }
    }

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

    public void setDateTimeType(DateTimeType dateTimeType)
    {
        this.dateTimeType = dateTimeType;
    }

    public void setInterval(int interval)
    {
        super.setIntervalValue(interval);
    }

    public void setMax(Calendar max)
    {
        this.max = max;
    }

    public void setMin(Calendar min)
    {
        this.min = min;
    }
    private static final String[] MESSAGES;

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
