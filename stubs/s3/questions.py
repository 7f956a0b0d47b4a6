# Sample content for the local runs: writes the plain question banks (<dir>/<version>.json) that
# encrypt.jsh turns into the exports the app downloads. Each version is a full bank.
import json
import sys

AREAS = ['Safety', 'Procedures', 'Regulations']

def bank(version, count):
    items = []
    for i in range(1, count + 1):
        area = AREAS[(i - 1) % len(AREAS)]
        item = {
            'Serial': 'Q%03d' % i,
            'Type': 'multiple',
            'Is Special': 1 if i <= 4 else 0,
            'Knowledge Area': area,
            'Sub Category': area + ' basics',
            'Question': 'Question %d (%s, version %s): which answer is right?' % (i, area, version),
            'Answer': 'Right answer %d' % i,
            'Explanation': 'Right answer %d is right because the %s rules say so.' % (i, area.lower()),
            'Reference': 'Handbook, chapter %d' % i,
            'Distractor 1': 'Wrong answer %d.1' % i,
            'Distractor 2': 'Wrong answer %d.2' % i,
            'Distractor 3': 'Wrong answer %d.3' % i,
        }
        if i == 2:
            item['Passage'] = 'Read this passage before answering question 2.'
        if i == 3:
            item['images'] = {'Question': 'q3.png', 'Explanation': 'e3.png'}
        items.append(item)
    return {'version': version, 'items': items}

for version, count in (('1.0.0', 12), ('2.0.0', 15)):
    with open('%s/%s.json' % (sys.argv[1], version), 'w') as f:
        json.dump(bank(version, count), f, indent=1)
