/*
 * Maps a date range onto a numeric Y axis, counting positions in whole units of one calendar field
 * (year, month, day, hour, minute or second). updateRange widens the shared minimumDate and
 * maximumDate from each series. calculateRange then settles the bounds from explicit min/max or
 * label values, checks them, picks a unit when none is set, and calls computeIntervalRange. That
 * method turns the dates into integer minimum, maximum and interval values and rebuilds the
 * labels. Error texts come from a static table that is unpacked once when the class loads.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.pageelements.charting.DateTimeType;
import com.dravomex.dynamicpdf.pageelements.charting.series.StackedSeries;
import com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Represents a Y Axis for Date Time values
 *
 */
public class DateTimeYAxis extends YAxis {

    /**
     * UNDEFINED means calculateRange asks the calculator to choose a unit from the date span; any
     * other value set through setDateTimeType is kept as is.
     */
    private DateTimeType dateTimeType = DateTimeType.UNDEFINED;

    /**
     * Explicit bounds from setMin/setMax; computeDateBounds prefers them over scanning label
     * values.
     */
    private java.util.Calendar min;
    private java.util.Calendar max;
    /**
     * Helper taken from DateTimeRangeHelper.getInstance() in the constructor; it supplies unit
     * differences for positions and picks the unit when none is set.
     */
    private DateTimeRangeHelper calculator;

    /**
     * Creates a new DateTimeYAxis
     */
    public DateTimeYAxis() {
        // An interval of 0 means calculateRange derives one later.
        this(0f);
    }

    /**
     * Creates a new DateTimeYAxis with an interval
     *
     * @param interval
     *            The interval of the axis
     */
    public DateTimeYAxis(float interval) {
        super(interval);
        labels = new DateTimeYAxisLabelList();
        calculator = DateTimeRangeHelper.getInstance();
    }

    /**
     * Produces integer positions for the axis: each bound starts as the value of the chosen
     * calendar field. When a larger field differs, max becomes min plus the unit difference so the
     * range keeps increasing. For example, with MONTH, November (10) to February of the next year
     * gives min 10; if getDifference returns 3, max becomes 13.
     */
    private void computeIntervalRange() {
        int max = 0, min = 0;
        if (this.dateTimeType == DateTimeType.YEAR) {
            max = maximumDate.get(Calendar.YEAR);
            min = minimumDate.get(Calendar.YEAR);
        } else if (this.dateTimeType == DateTimeType.MONTH) {
            max = maximumDate.get(Calendar.MONTH);
            min = minimumDate.get(Calendar.MONTH);
            if (maximumDate.get(Calendar.YEAR) > minimumDate.get(Calendar.YEAR)) {
                // Without this, February (1) would sit below November (10) and the range would be
                // negative.
                max = (int) calculator.getDifference(this.maximumDate, this.minimumDate, this.dateTimeType) + min;
            }
        } else if (this.dateTimeType == DateTimeType.DAY) {
            max = maximumDate.get(Calendar.DAY_OF_MONTH);
            min = minimumDate.get(Calendar.DAY_OF_MONTH);
            if (maximumDate.get(Calendar.MONTH) > minimumDate.get(Calendar.MONTH)
                    || maximumDate.get(Calendar.YEAR) > minimumDate.get(Calendar.YEAR)) {
                max = (int) calculator.getDifference(this.maximumDate, this.minimumDate, this.dateTimeType) + min;
            }
        } else if (this.dateTimeType == DateTimeType.HOUR) {
            max = maximumDate.get(Calendar.HOUR_OF_DAY);
            min = minimumDate.get(Calendar.HOUR_OF_DAY);
            if (maximumDate.get(Calendar.DAY_OF_MONTH) > minimumDate.get(Calendar.DAY_OF_MONTH)
                    || maximumDate.get(Calendar.MONTH) > minimumDate.get(Calendar.MONTH)
                    || maximumDate.get(Calendar.YEAR) > minimumDate.get(Calendar.YEAR)) {
                max = (int) calculator.getDifference(this.maximumDate, this.minimumDate, this.dateTimeType) + min;
            }
        } else if (this.dateTimeType == DateTimeType.MINUTE) {
            max = maximumDate.get(Calendar.MINUTE);
            min = minimumDate.get(Calendar.MINUTE);
            if (maximumDate.get(Calendar.HOUR_OF_DAY) > minimumDate.get(Calendar.HOUR_OF_DAY)
                    || maximumDate.get(Calendar.DAY_OF_MONTH) > minimumDate.get(Calendar.DAY_OF_MONTH)
                    || maximumDate.get(Calendar.MONTH) > minimumDate.get(Calendar.MONTH)
                    || maximumDate.get(Calendar.YEAR) > minimumDate.get(Calendar.YEAR)) {

                max = (int) calculator.getDifference(this.maximumDate, this.minimumDate, this.dateTimeType) + min;
            }
        } else if (this.dateTimeType == DateTimeType.SECOND) {
            max = maximumDate.get(Calendar.SECOND);
            min = minimumDate.get(Calendar.SECOND);
            if (maximumDate.get(Calendar.MINUTE) > minimumDate.get(Calendar.MINUTE)
                    || maximumDate.get(Calendar.HOUR_OF_DAY) > minimumDate.get(Calendar.HOUR_OF_DAY)
                    || maximumDate.get(Calendar.DAY_OF_MONTH) > minimumDate.get(Calendar.DAY_OF_MONTH)
                    || maximumDate.get(Calendar.MONTH) > minimumDate.get(Calendar.MONTH)
                    || maximumDate.get(Calendar.YEAR) > minimumDate.get(Calendar.YEAR)) {

                max = (int) calculator.getDifference(this.maximumDate, this.minimumDate, this.dateTimeType) + min;
            }
        }

        // reset interval
        if (this.interval == 0 && max - min > 10) {
            calculateInterval(max - min);
        } else if (this.interval == 0) {
            this.interval = 1;
        }
        // The inherited numeric bounds are now in units of dateTimeType, not milliseconds.
        minimum = min;
        maximum = max;
        // rebuild labels
        if (labels.isVisible()) {
            // Labels without a position get one from their distance to minimumDate before any
            // rebuild.
            updateLabelValues();

            if (labels.getAutoLabels()) {
                // recreate labels
                DateTimeYAxisLabelList dateDataLabels = new DateTimeYAxisLabelList();
                // Cloned so that stepping through dates leaves minimumDate itself unchanged.
                Calendar tempDate = (Calendar)this.minimumDate.clone();

                // Emits one label per interval step from minimumDate up to and including
                // maximumDate; for DAY with days 3 to 7 and interval 1, labels sit at positions 3
                // through 7.
                while (tempDate.getTimeInMillis() <= this.maximumDate.getTimeInMillis()) {
                    DateTimeYAxisLabel label;

                    if (getLabelFormat() != null) {
                        label = new DateTimeYAxisLabel(
                                new SimpleDateFormat(labelListFormat).format(tempDate.getTime()),
                                (Calendar) tempDate.clone());
                    } else {
                        // With no format, the label text is the numeric position, not a date.
                        label = new DateTimeYAxisLabel(String.valueOf(min), (Calendar) tempDate.clone());
                    }
                    
                    // tempDate advances in the same calendar field that min and max were measured
                    // in, so the label dates and positions stay in step.
                    if (this.dateTimeType == DateTimeType.YEAR) {
                        tempDate.add(Calendar.YEAR,
                            (int)this.interval);
                    } else if (this.dateTimeType == DateTimeType.MONTH) {
                        tempDate.add(Calendar.MONTH,
                            (int)this.interval);
                    } else if (this.dateTimeType == DateTimeType.DAY) {
                        tempDate.add(Calendar.DAY_OF_MONTH,
                            (int)this.interval);
                    } else if (this.dateTimeType == DateTimeType.HOUR) {
                        tempDate.add(Calendar.HOUR,
                            (int)this.interval);
                    } else if (this.dateTimeType == DateTimeType.MINUTE) {
                        tempDate.add(Calendar.MINUTE,
                            (int)this.interval);
                    } else if (this.dateTimeType == DateTimeType.SECOND) {
                        tempDate.add(Calendar.SECOND,
                            (int)this.interval);
                    }
                    // Each label gets its own Calendar clone, because tempDate keeps changing.
                    dateDataLabels.add(label);
                    label.setPosition(min);

                    
                    min += (int) this.interval;
                }
                max = min;
                // The loop leaves min one step past the last label, so maximum becomes the last
                // label's position; in the day 3 to 7 example min ends at 8 and maximum becomes 7.
                this.maximum = max - this.interval;
                applyLabels(dateDataLabels);
            } else {
                refreshLabels();
            }
        }
    }

    /**
     * Chooses the date bounds before validation. When min and max are different references,
     * including when only one is set, they replace the matching current bound, and a null leaves
     * the current bound as it is. When they are the same reference, including both null, the
     * bounds are widened to cover every label value.
     */
    private void computeDateBounds() {
        int count = 0;
        
        // This is a reference comparison, so two distinct Calendar objects count as different even
        // when they hold the same time.
        if (min != max) {
            minimumDate = min != null ? min : minimumDate;
            maximumDate = max != null ? max : maximumDate;
            return;
        }
        
        while (count < labels.size()) {
            DateTimeYAxisLabel label = (DateTimeYAxisLabel) labels.getLabel(count);
            
            // The first label seeds any missing bound, so the before/after checks below never
            // compare against null.
            if (minimumDate == null) {
                minimumDate = label.getValue();
            }
            
            if (maximumDate == null) {
                maximumDate = label.getValue();
            }

            if (label.getValue().before(minimumDate)) {
                minimumDate = label.getValue();
            }

            if (label.getValue().after(maximumDate)) {
                maximumDate = label.getValue();
            }
            count++;
        }
    }

    /**
     * Assigns each label without a position its offset from minimumDate, counted in dateTimeType
     * units; labels that already have a position keep it.
     */
    private void updateLabelValues() {
        int count = 0;

        while (count < labels.size()) {
            DateTimeYAxisLabel label = (DateTimeYAxisLabel) labels.getLabel(count);
            if (!label.hasPosition()) {
                label.setPosition((int) calculator.getDifference(label.getValue(), minimumDate,
                        dateTimeType));
            }
            count++;
        }
    }

    /**
     * @return the helper used for date range calculations
     */
    public DateTimeRangeHelper getCalculator() {
        return calculator;
    }

    /**
     * @param value
     *            a float
     * @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis#adjust(float)
     */
    @Override
    public void adjust(float value) {
        super.adjust(value);
    }

    /**
     * @param series
     *            an XYSeries
     * @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis#updateRange(com.dravomex.dynamicpdf.pageelements.charting.series.XYSeries)
     */
    @Override
    public void updateRange(XYSeries series) {

        // Stacked series first compute their own extremes, before their min and max dates are
        // read.
        if (series instanceof StackedSeries) {
            ((StackedSeries) series).calculateMinimum();
            ((StackedSeries) series).calculateMaximum();
        }

        // The first series to reach the axis sets the bound, even if its date is null; after that,
        // a null date from a series is ignored and a bound only ever widens.
        if (minimumDate == null) {
            minimumDate = series.getMinDate();
        } else if (series.getMinDate() != null
                && series.getMinDate().before(minimumDate)) {
            minimumDate = series.getMinDate();
        }

        if (maximumDate == null) {
            maximumDate = series.getMaxDate();
        } else if (series.getMaxDate() != null
                && series.getMaxDate().after(maximumDate)) {
            maximumDate = series.getMaxDate();
        }
    }

    /**
     *
     * @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis#measure()
     */
    @Override
    public float measure() {
        return super.measure();
    }

    /**
     * Returns null when the axis is not attached to a plot area; otherwise the plot area's series
     * collection supplies the latest date for this axis.
     */
    public java.util.Calendar calculateMaxDate() {
        if (getPlotArea() != null) {
            return getPlotArea().getSeries().getMaxDate(this);
        }
        return null;
    }

    /**
     * Same as calculateMaxDate, but returns the earliest date.
     */
    public java.util.Calendar calculateMinDate() {
        if (getPlotArea() != null) {
            return getPlotArea().getSeries().getMinDate(this);
        }
        return null;
    }

    /**
     *
     * @see com.dravomex.dynamicpdf.pageelements.charting.axes.YAxis#calculateRange()
     */
    @Override
    public void calculateRange() {
        // Must run first so that explicit bounds or label values are in place before the defaults
        // and the checks below.
        computeDateBounds();
        if (maximumDate == null && minimumDate == null) {
            // With no dates at all, the axis falls back to a window from four days ago until now.
            maximumDate = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -4);
            minimumDate = calendar;
        }

        if (minimumDate != null && maximumDate != null) {
            if (maximumDate.before(minimumDate)) {
                // Reversed bounds are rejected with the third error message.
                throw new GeneratorException(
                        errorMessages[2]);
            } else if (maximumDate.equals(minimumDate)) {
                // Equal instants are rejected with the second error message, since a zero span has
                // no unit to step by.
                throw new GeneratorException(
                        errorMessages[1]);
            } else if (this.dateTimeType == DateTimeType.UNDEFINED) {
                this.dateTimeType = calculator.determineDateTimeType(maximumDate,
                        minimumDate);
            }

            // Raised when no unit was set and the calculator could not choose one.
            if (dateTimeType == DateTimeType.UNDEFINED) {
                throw new GeneratorException(
                        errorMessages[0]);
            }

            computeIntervalRange();
            return;
        }

        // Reached only when exactly one date bound is null; the interval then comes from the
        // inherited numeric bounds, e.g. 0 to 8 gives 1 and 0 to 50 goes to calculateInterval.
        if (interval == 0) {
            if (maximum - minimum <= 10) {
                this.interval = 1;
            } else {
                calculateInterval(maximum - minimum);
            }
        }
    }

    /**
     * @return a DateTimeType
     */
    public DateTimeType getDateTimeType() {
        return dateTimeType;
    }

    /**
     * @return an int
     */
    public int getInterval() {
        // The interval is stored as a float and rounded to whole units here.
        return Math.round(super.getIntervalValue());
    }

    /**
     * @return a DateTimeYAxisLabelList
     */
    public DateTimeYAxisLabelList getLabels() {
        return (DateTimeYAxisLabelList) labels;
    }

    /**
     * @return a Calendar
     */
    public java.util.Calendar getMax() {
        return max;
    }

    /**
     * @return a Calendar
     */
    public java.util.Calendar getMin() {
        return min;
    }

    /**
     * Sets DateTimeType for this DateTimeYAxis
     *
     * @param dateTimeType
     *            A DateTimeType
     */
    public void setDateTimeType(DateTimeType dateTimeType) {
        this.dateTimeType = dateTimeType;
    }

    /**
     * Sets the interval of this DateTimeYAxis
     *
     * @param interval
     *            An int
     */
    public void setInterval(int interval) {
        // The int is stored through the float interval of the parent class; 0 restores automatic
        // interval selection.
        super.setIntervalValue(interval);
    }

    /**
     * Sets the max date to use for this DateTimeYAxis.
     *
     * @param max
     *            A Calendar
     */
    public void setMax(java.util.Calendar max) {
        this.max = max;
    }

    /**
     * Sets the min date to use for this DateTimeYAxis.
     *
     * @param min
     *            A Calendar
     */
    public void setMin(java.util.Calendar min) {
        this.min = min;
    }

    /**
     * Decodes an encoded string literal.
     */
    private static String decode(int key, char[] chars) {
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 121;
                    break;
                case 1:
                    mask = 55;
                    break;
                case 2:
                    mask = 121;
                    break;
                case 3:
                    mask = 116;
                    break;
                case 4:
                    mask = 86;
                    break;
                case 5:
                    mask = 11;
                    break;
                default:
                    mask = 109;
                    break;
            }
            chars[i] = (char) (c ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    /**
     * A single-character input has its char XORed with 0x6d before decoding; longer inputs are
     * returned unchanged.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6d;
        }
        return chars;
    }

    /**
     * Read by index in calculateRange: 2 for reversed bounds, 1 for equal bounds, 0 for an
     * undetermined unit.
     */
    private static final String[] errorMessages;

    // Each entry is preceded by its length in the packed string
    static {
        // Walks the packed string: the first segment's length starts at the '"' char (34), so
        // chars 0 to 33 are decoded. The char at end then gives the next length and is skipped by
        // start++. The loop stops once end reaches 146, after the third of the three array slots
        // is filled.
        String[] messages = new String[3];
        int index = 0;
        char length = '"';
        int start = -1;
        while (true) {
            start++;
            int end = length + start;
            String message = decode(35,
                    toChars("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx7xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx7xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"
                    .substring(start, end)));
            messages[index++] = message;
            if (end >= 146) {
                break;
            }
            length = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx7xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx7xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx"
                    .charAt(end);
            start = end;
        }
        errorMessages = messages;
    }
}
