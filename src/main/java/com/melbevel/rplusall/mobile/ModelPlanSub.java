package com.melbevel.rplusall.mobile;

/** Only used as a type argument: no member of it is read or written. */
public class ModelPlanSub
{
}
