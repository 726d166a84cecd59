/*
 * Holds a float value with a priority, a depth, a kind code and a growable list of dependents.
 * Each dependent appears in the list at most once, compared by identity. resolve stores a value,
 * marks the node updated and notifies each dependent. propagate forwards a source dependent to
 * each dependent instead. Both methods then empty the list, so a dependent is notified once per
 * registration. reset returns every field except matrix to its starting state, so the node can be
 * reused.
 */
package app.core;

import java.util.Arrays;

public final class DependencyNode2 implements Comparable {
    public int groupIndex;
    public boolean resolved;
    public float value;
    public int depth;
    public int priority;
    public final float[] matrix;
    public Dependent[] dependents;
    public boolean updated;
    public int dependentCount;
    public int kind;
    public int pendingCount;
    public final float[] scratch;

    public DependencyNode2(int type) {
        this.priority = -1;
        this.groupIndex = -1;
        this.depth = 0;
        this.updated = false;
        this.matrix = new float[9];
        this.scratch = new float[9];
        this.dependents = new Dependent[16];
        this.dependentCount = 0;
        this.pendingCount = 0;
        this.resolved = false;
        this.kind = type;
    }

    /**
     * The loop skips an item that is already present. When the array is full, its capacity
     * doubles, for example from 16 to 32.
     */
    public final void addDependent(Dependent item) {
        for(int i=0; i<this.dependentCount; i++){
            if (this.dependents[i] == item) {
                return;
            }
        }

        if (this.dependentCount >= this.dependents.length) {
            this.dependents = Arrays.copyOf(this.dependents, this.dependents.length * 2);
        }

        this.dependents[this.dependentCount++] = item;
    }

    /**
     * Removes only the first identity match and shifts the later entries left, so their order is
     * kept. An absent item leaves the list unchanged.
     */
    public final void removeDependent(Dependent item) {
        int n = dependentCount;
        for(int i=0;i<n;i++){
            if (dependents[i]!=item)continue;
            while (i<n-1){
                dependents[i] = dependents[i+1];
                i++;
            }
            dependentCount--;
            return;
        }
    }

    public final void reset() {
        this.kind = 5;
        this.depth = 0;
        this.priority = -1;
        this.groupIndex = -1;
        this.value = 0.0F;
        this.updated = false;

        // Only the used slots are cleared. The matrix array is not touched here, while scratch is
        // zeroed below.
        for(int e=0;e<this.dependentCount;e++) {
            this.dependents[e]=null;
        }
        this.dependentCount=0;
        this.pendingCount = 0;
        this.resolved = false;
        Arrays.fill(this.scratch, 0.0F);
    }

    @Override
    public final int compareTo(Object other) {
        // Orders nodes by ascending priority using the difference of the two priorities. For
        // example, 3 against 7 gives -4.
        return this.priority - ((DependencyNode2)other).priority;
    }

    @Override
    public final String toString() {
        return this.priority + "";
    }


    public void resolve(SolverContext solverContext, float calculatedValue) {
        this.value = calculatedValue;
        this.updated = true;
        // Dependents are notified in insertion order after value and updated are already set. The
        // list is emptied only once the loop has finished.
        int s=this.dependentCount;
        this.groupIndex = -1;
        for(int i=0;i<s;i++){
            this.dependents[i].updateFromNode(solverContext, this, false);
        }
        this.dependentCount=0;
    }

    public void propagate(SolverContext solverContext, Dependent source) {
        int s=this.dependentCount;
        for(int i=0;i<s;i++){
            this.dependents[i].updateFromDependent(solverContext, source, false);
        }
        this.dependentCount=0;
    }
}
