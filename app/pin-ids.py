#!/usr/bin/env python3
"""Usage: python3 app/pin-ids.py (from the repo root, after a build). Regenerate src/main/res/values/public.xml (and ids.xml) from the committed R classes:
every committed constant whose resource is defined under src/main/res gets its committed number."""
import re,glob,os,sys
root=sys.argv[1] if len(sys.argv)>1 else '.'
res=os.path.join(root,'src/main/res'); java=os.path.join(root,'src/main/java')
committed={}
for f in glob.glob(java+'/**/R.java',recursive=True):
    s=open(f).read()
    for cm in re.finditer(r'static final class (\w+) \{(.*?)\n    \}',s,re.S):
        t=cm.group(1)
        for m in re.finditer(r'int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d{9,})\s*;',cm.group(2)):
            committed[(t,m.group(1))]=int(m.group(2),0)
defined=set()
for f in glob.glob(res+'/*/*')+glob.glob(root+'/aar-libs/target/aar-res/*/res/*/*'):
    d=os.path.basename(os.path.dirname(f)).split('-')[0]
    if d=='values':
        if os.path.basename(f) in ('public.xml','ids.xml') and f.startswith(res): continue
        x=open(f).read()
        for m in re.finditer(r'<item type="id" name="(\w+)"',x): defined.add(('id',m.group(1)))
        for m in re.finditer(r'<(string|color|dimen|style|integer|bool|array|string-array|integer-array|attr|declare-styleable|plurals|item)\b([^>]*)>',x):
            tag,attrs=m.group(1),m.group(2)
            n=re.search(r'name="([^"]+)"',attrs)
            if not n: continue
            if tag=='item':
                t=re.search(r'type="([^"]+)"',attrs)
                if not t: continue
                tag=t.group(1)
            tag={'string-array':'array','integer-array':'array'}.get(tag,tag)
            defined.add((tag,n.group(1).replace('.','_')))
    else:
        defined.add((d,os.path.splitext(os.path.basename(f))[0].split('.')[0]))
        if d=='layout':
            for m in re.finditer(r'@\+id/(\w+)',open(f).read()): defined.add(('id',m.group(1)))
import subprocess
ap=os.path.join(root,'app/target/resources.ap_')
if os.path.exists(ap):
    for m in re.finditer(r'spec resource 0x\w+ [\w.]+:(\w+)/(\w+)',subprocess.run(['aapt','dump','resources',ap],capture_output=True,text=True).stdout):
        defined.add((m.group(1),m.group(2)))
ids=sorted(n for (t,n) in committed if t=='id' and ('id',n) in defined)
# aapt v1 requires attr to be the first type (0x01): committed attr numbers (0x7f03) cannot be pinned
pins=sorted((t,n,v) for (t,n),v in committed.items() if (t,n) in defined and t!='attr')
with open(res+'/values/public.xml','w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Ids that committed R classes hold: aapt gives each name exactly this number. -->\n<resources>\n')
    for t,n,v in pins: o.write(f'    <public type="{t}" name="{n}" id="0x{v:08x}" />\n')
    o.write('</resources>\n')
with open(res+'/values/ids.xml','w') as o:
    o.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in ids: o.write(f'    <item type="id" name="{n}" />\n')
    o.write('</resources>\n')
print(len(pins),'pinned;',len(ids),'ids')
