/*
 * Purchase tiers that PlanView.determinePlan picks from stored purchase flags or the build.
 */
package com.valdaza.apps.rom.installer.upgrade;

public enum PlanType {
    Free, Developer, Basic, Premium, Gold;
}
