/*
 * Keeps an objective-style row of goal variables, each carrying a nine-level strength vector in
 * which level 8 is compared first. updateFromRow substitutes a pivot row into this row, scaling
 * strengths and the constant. getPivotCandidate then picks the goal whose leading nonzero strength
 * is most negative. Goals live in goals[0..goalCount-1], and each member's inGoal flag mirrors
 * whether it is in that range. accessor is a shared cursor whose variable field every method
 * overwrites.
 */
package app.core;

import java.util.Arrays;

public final class GoalRow extends SolverRow {
   /**
    * Only indices below goalCount are live. sortBuffer is scratch space used when the goals have
    * to be re-sorted.
    */
   public RowVariable[] goals;
   public RowVariable[] sortBuffer;
   public int goalCount;
   /**
    * Because each method reassigns accessor.variable, the methods of one row must not run
    * interleaved.
    */
   public GoalAccessor accessor;

   public GoalRow(SolverCache cache) {
      super(cache);
   }

   // Picks the goal whose strength vector, read from the highest level down,
   // is the most negative; goals flagged in the avoid array are skipped.
   @Override
   public RowVariable getPivotCandidate(boolean[] avoid) {
      int pivot = -1;

      candidates:
      for(int index = 0; index < this.goalCount; ++index) {
         RowVariable[] goals = this.goals;
         RowVariable goal = goals[index];
         if (avoid[goal.id]) {
            continue;
         }

         GoalAccessor accessor = this.accessor;
         accessor.variable = goal;
         // The first eligible goal is accepted only if its highest nonzero level is negative. For
         // example, level 8 = 0 and level 7 = -2 is accepted. An all-zero vector, or one that
         // leads with a positive value, is skipped.
         if (pivot == -1) {
            for(int level = 8; ; --level) {
               if (level < 0) {
                  continue candidates;
               }

               float strength = ((RowVariable)accessor.variable).strengths[level];
               if (strength > 0.0F) {
                  continue candidates;
               }

               if (strength < 0.0F) {
                  break;
               }
            }
         } else {
            // A later goal replaces the best one when it is smaller at the first level, scanning
            // from 8 down, where the two differ. For example, a best level 8 of -1 against a
            // goal's -3 means replace. A tie on every level keeps the earlier goal.
            RowVariable best = goals[pivot];
            for(int level = 8; ; --level) {
               if (level < 0) {
                  continue candidates;
               }

               float bestStrength = best.strengths[level];
               float strength = ((RowVariable)accessor.variable).strengths[level];
               if (strength == bestStrength) {
                  continue;
               }

               if (strength < bestStrength) {
                  break;
               }

               continue candidates;
            }
         }

         pivot = index;
      }

      // Returns null when no goal qualifies or every goal is flagged in avoid.
      return pivot == -1 ? null : this.goals[pivot];
   }

   @Override
   public boolean isEmpty() {
      return this.goalCount == 0;
   }

   @Override
   public void updateFromRow(SolverSystem system, SolverRow row, boolean flag) {
      // A row with no pivot variable leaves this row unchanged.
      RowVariable pivotVariable = row.variable;
      if (pivotVariable != null) {
         float[] pivotStrengths = pivotVariable.strengths;
         RowEntries entries = row.variables;
         int entryCount = entries.size();

         for(int index = 0; index < entryCount; ++index) {
            RowVariable variable = entries.getVariable(index);
            float value = entries.getValue(index);
            GoalAccessor accessor = this.accessor;
            accessor.variable = variable;
            // A variable already in the goal gains pivotStrengths*value at each level, and results
            // under 1e-4 in magnitude snap to zero. For example, -0.5 + 1.0*0.5 gives 0 exactly.
            // If all nine levels vanish, the variable is dropped through the accessor's row.
            if (variable.inGoal) {
               boolean allZero = true;

               for(int level = 0; level < 9; ++level) {
                  float[] strengths = ((RowVariable)accessor.variable).strengths;
                  float current = strengths[level];
                  strengths[level] = pivotStrengths[level] * value + current;
                  if (Math.abs(strengths[level]) < 1.0E-4F) {
                     ((RowVariable)accessor.variable).strengths[level] = 0.0F;
                  } else {
                     allZero = false;
                  }
               }

               if (allZero) {
                  ((GoalRow)accessor.row).removeVariable((RowVariable)accessor.variable);
               }
            } else {
               // A variable not yet in the goal starts from the scaled pivot strengths, with tiny
               // products snapped to zero, and is then added.
               for(int level = 0; level < 9; ++level) {
                  float strength = pivotStrengths[level];
                  if (strength != 0.0F) {
                     float scaled = strength * value;
                     if (Math.abs(scaled) < 1.0E-4F) {
                        scaled = 0.0F;
                     }

                     ((RowVariable)accessor.variable).strengths[level] = scaled;
                  } else {
                     ((RowVariable)accessor.variable).strengths[level] = 0.0F;
                  }
               }

               this.addVariable(variable);
            }

            float constant = this.constantValue;
            this.constantValue = row.constantValue * value + constant;
         }

         // The pivot variable has been substituted out, so it leaves the goal.
         this.removeVariable(pivotVariable);
      }
   }

   public void addVariable(RowVariable variable) {
      int newCount = this.goalCount + 1;
      RowVariable[] current = this.goals;
      // Growth doubles the goals array, and sortBuffer is resized from the grown array to twice
      // its length.
      if (newCount > current.length) {
         RowVariable[] grown = Arrays.copyOf(current, current.length * 2);
         this.goals = grown;
         this.sortBuffer = Arrays.copyOf(grown, grown.length * 2);
      }

      RowVariable[] goals = this.goals;
      int last = this.goalCount;
      goals[last] = variable;
      this.goalCount = last + 1;
      if (this.goalCount > 1 && goals[last].id > variable.id) {
         for(int index = 0; index < this.goalCount; ++index) {
            this.sortBuffer[index] = this.goals[index];
         }

         Arrays.sort(this.sortBuffer, 0, this.goalCount, new TaggedComparator((byte)6));

         for(int index = 0; index < this.goalCount; ++index) {
            this.goals[index] = this.sortBuffer[index];
         }
      }

      // Setting inGoal is what makes updateFromRow accumulate into this variable next time instead
      // of re-adding it. addToRow also registers this row with the variable.
      variable.inGoal = true;
      variable.addToRow(this);
   }

   /**
    * Searches by identity and shifts the later entries left, which keeps their order. A variable
    * that is not present is a no-op and its inGoal flag is left as it was.
    */
   public void removeVariable(RowVariable variable) {
      for(int index = 0; index < this.goalCount; ++index) {
         if (this.goals[index] == variable) {
            for(int shift = index; shift < this.goalCount - 1; ++shift) {
               RowVariable[] goals = this.goals;
               goals[shift] = goals[shift + 1];
            }

            --this.goalCount;
            variable.inGoal = false;
            return;
         }
      }

   }

   @Override
   public String toString() {
      GoalAccessor accessor = this.accessor;
      // Renders the constant, then each goal by way of the accessor cursor, space-separated.
      String text = " goal -> (" + this.constantValue + ") : ";

      for(int index = 0; index < this.goalCount; ++index) {
         accessor.variable = this.goals[index];
         StringBuilder builder = new StringBuilder(text);
         builder.append(accessor);
         builder.append(" ");
         text = builder.toString();
      }

      return text;
   }
}
