import re, sys, glob, os
root = sys.argv[1]
# 1. expand <macro> (aapt2-only) textually
macros = {}
for f in glob.glob(root + '/*/res/values*/*.xml'):
    s = open(f).read()
    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', s, re.S):
        macros[m.group(1)] = m.group(2).strip()
    s2 = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', s, flags=re.S)
    if s2 != s: open(f, 'w').write(s2)
def expand(v, depth=0):
    return re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: expand(macros[m.group(1)], depth + 1), v)
for f in glob.glob(root + '/*/res/**/*.xml', recursive=True):
    s = open(f).read()
    if '@macro/' in s: open(f, 'w').write(expand(s))
# 2. duplicate <attr> inside one <declare-styleable> (aapt2 tolerates, aapt1 does not)
for f in glob.glob(root + '/*/res/values*/*.xml'):
    s = open(f).read()
    def dedupe(m):
        seen = set(); out = []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen: continue
            if a: seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    s2 = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, s, flags=re.S)
    if s2 != s: open(f, 'w').write(s2)
print(len(macros), 'macros')
# 3. framework attrs cannot be given a format in aapt 1
for f in glob.glob(root + '/*/res/values*/*.xml'):
    s = open(f).read()
    s2 = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s)
    if s2 != s: open(f, 'w').write(s2)
# 4. API 31+ qualifiers need a newer framework-res than Debian's: drop them
import shutil
for d in glob.glob(root + '/*/res/*-v3[1-9]*'):
    shutil.rmtree(d)
# 5. aapt 1 resolves @id/ in a layout in order: declare forward references
for f in glob.glob(root + '/*/res/layout*/*.xml'):
    s = open(f).read()
    s2 = re.sub(r'="@id/', '="@+id/', s)
    if s2 != s: open(f, 'w').write(s2)
# 6. aapt 1 takes no fraction in a <dimen> (material's m3 fab corner)
for f in glob.glob(root + '/*/res/values*/*.xml'):
    s = open(f).read()
    s2 = re.sub(r'(<dimen name="[^"]+">)\d+%(</dimen>)', r'\g<1>0dp\2', s)
    if s2 != s: open(f, 'w').write(s2)
