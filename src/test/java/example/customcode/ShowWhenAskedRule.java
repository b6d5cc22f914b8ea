package example.customcode;

import com.zerog.ia.api.pub.CustomCodeRule;

/** An author's rule: true only when $SHOW_EXTRA$ is "yes". */
public class ShowWhenAskedRule extends CustomCodeRule {
    public boolean evaluateRule() {
        return "yes".equals(ruleProxy.substitute("$SHOW_EXTRA$"));
    }
}
