#!/usr/bin/env python3
"""Rewrites pom.xml's compiler exclude list to name every file that does not compile yet.

Compiles src/main/java and stubs/ with javac again and again, each time leaving out the files
that had errors, until the rest compiles; the files left out become the exclude list.
Run `mvn -q generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt` first.
"""
import os, re, subprocess, sys, tempfile

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
cp = open('target/cp.txt').read().strip() + ':target/classes'
roots = ['src/main/java', 'stubs']
files = sorted(os.path.join(d, f) for r in roots if os.path.isdir(r)
               for d, _, fs in os.walk(r) for f in fs if f.endswith('.java'))
generated = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/r') for f in fs]
compiling = set(files)
while True:
    with tempfile.TemporaryDirectory() as out:
        run = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW',
                              '--release', '17', '-d', out, '-cp', cp] + sorted(compiling) + generated,
                             capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error', run.stderr, re.M)) & compiling
    if not bad:
        break
    compiling -= bad
left_out = sorted(f for f in files if f not in compiling)
rel = [next(f[len(r) + 1:] for r in roots if f.startswith(r + '/')) for f in left_out]
pom = open('pom.xml').read()
lines = ''.join('            <exclude>%s</exclude>\n' % f for f in rel)
pom = re.sub(r'(<!-- EXCLUDES:BEGIN[^\n]*\n).*?(\s*<!-- EXCLUDES:END -->)',
             lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print('%d files compile, %d left out' % (len(compiling), len(left_out)), file=sys.stderr)
