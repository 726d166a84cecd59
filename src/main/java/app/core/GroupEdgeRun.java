/*
 * Resolves a node h for a cf widget from one node of each of its children. d() chooses which child
 * node to link by the widget's r0: nodes of the child's d run for 0 and 1, of its e run for 2 and
 * 3. It links each pair both ways and ties h to both ends of the widget's own run. a() later sets
 * h to t0 plus the minimum or maximum of the linked g values, and e() copies h.g to X or Y.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;

import app.core.c02;
import app.core.cf;
import app.core.qs;
import app.core.tz;

public final class GroupEdgeRun extends c02 {
    @Override
    public final void a(Planner planner) {
        // Casts unconditionally, unlike d() and e(), so a() needs b to be a cf.
        qs constraintWidget = this.b;
        cf barrier = (cf) constraintWidget;
        int direction = barrier.r0;
        tz dependencyNode = this.h;
        Iterator it = dependencyNode.l.iterator();
        // -1 marks min as unset; with no dependencies min stays -1 and max 0, so h becomes t0 - 1
        // or t0.
        int min = -1;
        int max = 0;
        while (it.hasNext()) {
            int value = ((tz) it.next()).g;
            // Values 30, 10 and 20 give min 10 and max 30.
            if (min == -1 || value < min) {
                min = value;
            }
            if (max < value) {
                max = value;
            }
        }
        // directions 0 and 2 resolve to the smallest dependent value, the others to the largest
        if (direction == 0 || direction == 2) {
            dependencyNode.d(barrier.t0 + min);
        } else {
            dependencyNode.d(barrier.t0 + max);
        }
    }

    @Override
    public final void d() {
        qs constraintWidget = this.b;
        if (constraintWidget instanceof cf) {
            tz dependencyNode = this.h;
            dependencyNode.b = true;
            ArrayList arrayList = dependencyNode.l;
            cf barrier = (cf) constraintWidget;
            int direction = barrier.r0;
            boolean allowsGone = barrier.s0;
            int index = 0;
            // For r0 outside 0 to 3 only b is set and no links are made.
            if (direction != 0) {
                if (direction == 1) {
                    // e is set to 4, 5, 6 or 7 for r0 of 0, 1, 2 or 3.
                    dependencyNode.e = 5;
                    while (index < barrier.q0) {
                        qs child = barrier.p0[index];
                        // Children whose f0 is 8 are left out unless s0 is true.
                        if (allowsGone || child.f0 != 8) {
                            tz childNode = child.d.i;
                            // h joins the child node's k list and the child node joins h's l list,
                            // which a() scans.
                            childNode.k.add(dependencyNode);
                            arrayList.add(childNode);
                        }
                        index++;
                    }
                    addTarget(this.b.d.h);
                    addTarget(this.b.d.i);
                    return;
                }
                if (direction == 2) {
                    dependencyNode.e = 6;
                    while (index < barrier.q0) {
                        qs child = barrier.p0[index];
                        if (allowsGone || child.f0 != 8) {
                            tz childNode = child.e.h;
                            childNode.k.add(dependencyNode);
                            arrayList.add(childNode);
                        }
                        index++;
                    }
                    addTarget(this.b.e.h);
                    addTarget(this.b.e.i);
                    return;
                }
                if (direction == 3) {
                    dependencyNode.e = 7;
                    while (index < barrier.q0) {
                        qs child = barrier.p0[index];
                        if (allowsGone || child.f0 != 8) {
                            tz childNode = child.e.i;
                            childNode.k.add(dependencyNode);
                            arrayList.add(childNode);
                        }
                        index++;
                    }
                    addTarget(this.b.e.h);
                    addTarget(this.b.e.i);
                    return;
                }
            } else {
                dependencyNode.e = 4;
                while (index < barrier.q0) {
                    qs child = barrier.p0[index];
                    if (allowsGone || child.f0 != 8) {
                        tz childNode = child.d.h;
                        childNode.k.add(dependencyNode);
                        arrayList.add(childNode);
                    }
                    index++;
                }
                addTarget(this.b.d.h);
                addTarget(this.b.d.i);
            }
        }
    }

    @Override
    public final void e() {
        boolean horizontal = true;
        qs constraintWidget = this.b;
        if (constraintWidget instanceof cf) {
            int direction = ((cf) constraintWidget).r0;
            if (direction != 0 && direction != 1) {
                horizontal = false;
            }
            tz dependencyNode = this.h;
            if (horizontal) {
                // r0 of 0 or 1 writes X; every other value, including ones outside 0 to 3, writes
                // Y.
                constraintWidget.X = dependencyNode.g;
            } else {
                constraintWidget.Y = dependencyNode.g;
            }
        }
    }

    @Override
    public final void f() {
        this.c = null;
        this.h.c();
    }

    /**
     * Two-way link: target joins h.k and h joins target.l.
     */
    public final void addTarget(tz target) {
        tz dependencyNode = this.h;
        dependencyNode.k.add(target);
        target.l.add(dependencyNode);
    }

    @Override
    public final boolean k() {
        return false;
    }

    public GroupEdgeRun(qs constraintWidget) {
        super(constraintWidget);
    }
}
