#!/usr/bin/env python3
"""Lists resource names the code uses that the resources lack; prints nothing when none is missing.

1. Every R.<type>.<name> in src/main/java (com.daltarel.R included, android.R left out) must be in
   target/r/R.txt, which `mvn compile` writes from src/main/res and the AARs.
2. Every view name a Kotlin file reads through `import kotlinx.android.synthetic.main.<layout>.*`
   (a bare name that nothing in the sources declares) must be an @+id of that layout; with
   `.view.*` the names read as containerView.<name> / itemView.<name> are checked the same way.
Exits 1 when something is missing. Run from the project root after `mvn -q -B compile`."""
import os, re, sys

SRC, RES = 'src/main/java', 'src/main/res'
# members that synthetic files read from their Android base classes, and package roots
FRAMEWORK = set('''android androidx com java kotlin kotlinx org it application applicationContext resources intent
    window context activity packageName isFinishing isDestroyed supportFragmentManager childFragmentManager
    fragmentManager arguments lifecycle threadMode view orientation class super this'''.split())
VIEW_MEMBERS = set('visibility layoutParams context id tag width height parent background alpha'.split())


def strip(t):
    t = re.sub(r'"(\\.|[^"\\\n])*"', '""', t)
    return re.sub(r'//[^\n]*|/\*.*?\*/', ' ', t, flags=re.S)


files = {}
for root, _, names in os.walk(SRC):
    for n in names:
        if n.endswith(('.kt', '.java')):
            p = os.path.join(root, n)
            files[p] = strip(open(p, encoding='utf-8').read())
if not os.path.exists('target/r/R.txt'):
    sys.exit('target/r/R.txt is missing: run mvn -q -B compile first')
have = set(tuple(l.split()[1:3]) for l in open('target/r/R.txt'))
missing = set()
for p, t in files.items():
    for typ, name in re.findall(r'(?<![\w.])(?:com\.daltarel\.)?R\.(\w+)\.(\w+)', t):
        if (typ, name) not in have and not p.endswith('umeng/message/push/R.java'):
            missing.add('%s: R.%s.%s' % (p, typ, name))

declared = set()
for t in files.values():
    t = re.sub(r'\bR\.\w+\.\w+', 'R', t)
    declared |= set(re.findall(r'\b(?:val|var|fun|class|object|interface)\s+(?:<[^>]*>\s*)?(?:[\w.]+\.)?(\w+)', t))
    declared |= set(re.findall(r'\b[A-Z][\w.<>?,]*\s+(\w+)\s*[;=,)]', t))
    declared |= set(re.findall(r'[(,]\s*(\w+)\s*[:=][^=]', t)) | set(re.findall(r'\b(\w+)\s*(?:,\s*\w+\s*)*->', t))
    declared |= set(re.findall(r'\bfor\s*\(\s*\(?\s*(\w+)', t)) | set(re.findall(r'\bfor\s*\(\s*\(\s*\w+\s*,\s*(\w+)', t))


def layout_ids(name):
    p = os.path.join(RES, 'layout', name + '.xml')
    return set(re.findall(r'@\+id/(\w+)', open(p, encoding='utf-8').read())) if os.path.exists(p) else None


for p, t in files.items():
    imps = re.findall(r'^import kotlinx\.android\.synthetic\.main\.(\w+)\.(view\.)?\*', t, re.M)
    if not imps:
        continue
    body = re.sub(r'^import .*$', '', t, flags=re.M)
    imported = set(m.split('.')[-1] for m in re.findall(r'^import\s+([\w.]+)', t, re.M))
    for lay, via in imps:
        ids = layout_ids(lay)
        if ids is None:
            missing.add('%s: layout %s' % (p, lay)); continue
        if via:
            used = set(re.findall(r'\b(?:containerView|itemView)[!?]*\.(\w+)\b(?!\s*\()', body)) - VIEW_MEMBERS
            used = set(u for u in used if not re.match(r'(get|set|is)[A-Z]', u))
        else:
            used = set(re.findall(r'(?<![\w.@$])([a-z]\w*)\b(?!\s*[({<])(?=\s*(?:\.|!!|\?\.|=[^=]|\)|,))', body))
            used -= declared | imported | FRAMEWORK
        others = set().union(*[layout_ids(l) or set() for l, _ in imps])
        for u in sorted(used - others):
            missing.add('%s: synthetic %s (layout %s)' % (p, u, lay))
for m in sorted(missing):
    print(m)
sys.exit(1 if missing else 0)
